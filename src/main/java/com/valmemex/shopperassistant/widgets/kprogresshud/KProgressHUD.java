/*
 * Shows a spinner, with an optional text below it, in a small rounded dark box centred in a
 * dialog. Setters on KProgressHUD chain and only record the options. show applies the cancel
 * settings on each call and opens the inner ProgressDialog. The dialog builds its views in
 * onCreate from the outer label and style. Dialog.onCreate runs once, before the dialog is first
 * shown, so a label or style set after the first show does not change the dialog.
 */
package com.valmemex.shopperassistant.widgets.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Vendored progress HUD (Kaopiz KProgressHUD style): a small dimmed dialog with a spinner and an optional label.
 */
public class KProgressHUD {

    /**
     * Only one style exists, and it always gives an indeterminate spinner.
     */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final ProgressDialog progressDialog;
    private Style style = Style.SPIN_INDETERMINATE;
    private String label;
    private boolean cancellable;
    private DialogInterface.OnCancelListener cancelListener;

    public KProgressHUD(Context context) {
        progressDialog = new ProgressDialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        cancellable = isCancellable;
        // A plain true or false removes any earlier cancel listener.
        cancelListener = null;
        return this;
    }

    public KProgressHUD setCancellable(DialogInterface.OnCancelListener listener) {
        // Passing a listener makes the dialog cancellable; passing null makes it not cancellable.
        cancellable = listener != null;
        cancelListener = listener;
        return this;
    }

    public boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public KProgressHUD show() {
        // Calling show while the dialog is already visible changes nothing, not even the cancel
        // settings.
        if (!isShowing()) {
            progressDialog.setCancelable(cancellable);
            progressDialog.setOnCancelListener(cancelListener);
            progressDialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A non-static inner class, so onCreate can read the label and style of the enclosing
     * KProgressHUD.
     */
    private class ProgressDialog extends Dialog {

        ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before content is added, so this comes before
            // setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                // A transparent window background leaves only the rounded box visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The dim flag is set with an amount of 0, so the content behind keeps its normal
                // brightness.
                layoutParams.dimAmount = 0f;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
            // Touching outside never cancels the dialog; the back key cancels it only if
            // setCancellable enabled it.
            setCanceledOnTouchOutside(false);

            int padding = dp(16);
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            container.setPadding(padding, padding, padding, padding);
            // The minimum size keeps the box at least 100dp square even with no label.
            container.setMinimumWidth(dp(100));
            container.setMinimumHeight(dp(100));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#b0000000"));
            background.setCornerRadius(dp(10));
            container.setBackground(background);

            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setIndeterminate(style == Style.SPIN_INDETERMINATE);
            container.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

            // A null or empty label leaves only the spinner.
            if (!TextUtils.isEmpty(label)) {
                TextView labelText = new TextView(getContext());
                labelText.setText(label);
                labelText.setTextColor(Color.WHITE);
                labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = dp(8);
                container.addView(labelText, params);
            }
            setContentView(container);
        }

        private int dp(float value) {
            // The cast truncates the value. For example, 16dp at density 1.5 is 24px, and 10dp at
            // 1.75 is 17.5, which becomes 17px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
        }
    }
}
