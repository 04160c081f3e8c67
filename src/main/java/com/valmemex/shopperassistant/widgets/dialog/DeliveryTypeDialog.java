/*
 * Builds an alert-style dialog for picking a delivery type using a single radio button. The right
 * button closes the dialog and reports the choice as an int to an optional listener. The left
 * button and touches outside the dialog close it without reporting anything.
 */
package com.valmemex.shopperassistant.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.valmemex.shopperassistant.R;

/**
 * 配送方式dialog
 */
public class DeliveryTypeDialog extends Dialog {
    private View contentView;

    public DeliveryTypeDialog(Context context) {
        // Uses the alert style rather than the bottom style of the other pickers.
        super(context, R.style.alertDialog);
        initContentView();
    }

    private void initContentView() {
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static class Builder {

        private Context context;
        private DeliveryTypeDialog dialog;
        private RadioButton radio;
        private Button rightButton;
        private Button leftButton;
        private OnTypeSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnTypeSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DeliveryTypeDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_delivery_type_dialog, null, false);
            dialog = new DeliveryTypeDialog(context);
            rightButton = (Button) view.findViewById(R.id.rightButton);
            radio = (RadioButton) view.findViewById(R.id.yisupai);
            leftButton = (Button) view.findViewById(R.id.leftButton);

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs. The listener is optional, and
                    // without one the choice is simply dropped.
                    dialog.dismiss();
                    if (listener != null) {
                        // 0 when the radio button is checked, otherwise 1
                        listener.onSelected(radio.isChecked() ? 0 : 1);
                    }
                }
            });
            // Closes the dialog without calling the listener.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // A touch outside the dialog also closes it without any report.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            return dialog;
        }

        public interface OnTypeSelectedListener {
            void onSelected(int position);
        }
    }
}
