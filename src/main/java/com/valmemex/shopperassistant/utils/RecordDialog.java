/*
 * Shows a recording-feedback dialog built entirely in code. Its content switches between three
 * states: recording with a volume bar, release-to-cancel, and too short. showRecordingDialog must
 * run first, because every state and volume method acts only while the dialog is showing.
 * dismissDialog clears the dialog, so later calls do nothing until it is shown again.
 */
package com.valmemex.shopperassistant.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmemex.shopperassistant.R;

/**
 * 录音时的提示框：录音中（音量 1-7）、上滑取消、录音时间过短
 */
public class RecordDialog {

    /**
     * The highest volume level, also used as the bar's maximum, so each level fills one seventh of
     * the bar.
     */
    private static final int MAX_LEVEL = 7;

    private final Context context;
    private Dialog dialog;
    private TextView stateText;
    private TextView labelText;
    private ProgressBar volumeBar;

    public RecordDialog(Context context) {
        this.context = context;
    }

    public void showRecordingDialog() {
        // Each call builds a fresh dialog and fresh views, and replaces the references held in the
        // fields.
        dialog = new Dialog(context, R.style.alertDialog);
        int padding = dp(16);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(padding, padding, padding, padding);
        container.setMinimumWidth(dp(150));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#b0000000"));
        background.setCornerRadius(dp(10));
        container.setBackground(background);

        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        stateText.setGravity(Gravity.CENTER);
        container.addView(stateText);

        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volumeBar.setMax(MAX_LEVEL);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp(120), LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.topMargin = dp(8);
        container.addView(volumeBar, barParams);

        labelText = new TextView(context);
        labelText.setTextColor(Color.WHITE);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(8);
        container.addView(labelText, labelParams);

        dialog.setContentView(container);
        dialog.show();
        // Fills in the recording state at once; the views stay empty until this runs.
        showRecording();
    }

    public void showRecording() {
        if (isShowing()) {
            stateText.setText("录音中");
            // Each state sets all four of the views it controls, so the states can follow one
            // another in any order without leftover text or colours.
            volumeBar.setVisibility(View.VISIBLE);
            labelText.setText("手指上滑，取消发送");
            labelText.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void showWantToCancel() {
        if (isShowing()) {
            stateText.setText("取消");
            volumeBar.setVisibility(View.GONE);
            labelText.setText("松开手指，取消发送");
            labelText.setBackgroundColor(Color.parseColor("#c62828"));
        }
    }

    public void showTooShort() {
        if (isShowing()) {
            stateText.setText("!");
            volumeBar.setVisibility(View.GONE);
            labelText.setText("录音时间过短");
            labelText.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * level 1 到 7
     */
    public void updateVolumeLevel(int level) {
        if (isShowing()) {
            // Clamps the level to 1..7, so 0 shows as 1 and 9 shows as 7.
            volumeBar.setProgress(Math.max(1, Math.min(MAX_LEVEL, level)));
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already dismissed elsewhere, so isShowing stays false
        // afterwards.
        dialog = null;
    }

    private boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private int dp(float value) {
        // Converts density-independent pixels to pixels for this context's display, truncating
        // toward zero; on a 3x screen dp(16) is 48.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
