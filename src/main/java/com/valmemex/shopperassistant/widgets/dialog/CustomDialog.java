/*
 * Builds a generic alert-style dialog with an optional title, optional content and two buttons.
 * Builder.create() inflates the layout and hides whichever of title and content is empty. It gives
 * the remaining view extra padding and falls back to default button labels when none were set. A
 * click on a button either hands the dialog to that button's listener or simply dismisses it.
 */
package com.valmemex.shopperassistant.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.utils.ObjectUtils;

public class CustomDialog extends Dialog {
    private View contentView;

    public CustomDialog(Context context) {
        super(context, R.style.alertDialog);
        initContentView();
    }

    private void initContentView() {
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Both lifecycle overrides have empty bodies; the whole layout comes from Builder.create().
     */
    @Override
    protected void onStart() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Holds the texts and listeners. Each create() call builds a new dialog from them.
     */
    public static class Builder {

        private Context context;
        private CharSequence title;
        private CharSequence leftText;
        private OnLeftClickListener leftListener;
        private OnRightClickListener rightListener;
        private CharSequence rightText;
        private TextView titleView;
        private TextView contentView;
        private Button rightButton;
        private Button leftButton;
        private CustomDialog dialog;
        private CharSequence content;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setLeftButton(CharSequence text, OnLeftClickListener listener) {
            this.leftText = text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, OnRightClickListener listener) {
            this.rightText = text;
            this.rightListener = listener;
            return this;
        }

        public CustomDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null, false);
            dialog = new CustomDialog(context);
            titleView = (TextView) view.findViewById(R.id.titleDialog);
            contentView = (TextView) view.findViewById(R.id.contentDialog);
            leftButton = (Button) view.findViewById(R.id.leftButton);
            rightButton = (Button) view.findViewById(R.id.rightButton);

            titleView.setText(title);
            contentView.setText(content);
            // An empty label falls back to a default confirm or cancel text. The default is stored
            // back into the field, so later create() calls on this builder reuse it.
            if (ObjectUtils.isEmpty(rightText)) {
                rightText = "确定";
            }
            rightButton.setText(rightText);
            if (ObjectUtils.isEmpty(leftText)) {
                leftText = "取消";
            }
            leftButton.setText(leftText);
            // With only a title or only content, the remaining view gets extra padding
            if (ObjectUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
                contentView.setPadding(60, 60, 60, 60);
            }
            // When both title and content are empty, both views are hidden and only the buttons
            // remain.
            if (ObjectUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
                titleView.setPadding(60, 60, 60, 60);

            }
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener set, the button does not dismiss the dialog itself; the
                    // listener receives the dialog and decides whether to close it. Without a
                    // listener the button just dismisses.
                    if (leftListener != null) {
                        leftListener.onClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(view);
            return dialog;
        }

        public interface OnLeftClickListener {
            void onClick(CustomDialog dialog);
        }

        public interface OnRightClickListener {
            void onClick(CustomDialog dialog);
        }
    }
}
