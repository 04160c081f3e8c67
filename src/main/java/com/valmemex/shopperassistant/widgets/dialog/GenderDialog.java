/*
 * Builds a bottom-anchored dialog for choosing a gender. Builder.create() wires two text options
 * and a cancel button. Each option dismisses the dialog and passes a fixed string to the listener.
 * Cancel, the back key and touches outside the dialog close it without a callback.
 */
package com.valmemex.shopperassistant.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valmemex.shopperassistant.R;

public class GenderDialog extends Dialog {
    private View contentView;

    public GenderDialog(Context context) {
        super(context, R.style.bottomDialog);
        initContentView();
    }

    private void initContentView() {
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Delegates to the superclass unchanged.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Both lifecycle overrides have empty bodies, so all setup happens in Builder.create().
     */
    @Override
    protected void onStart() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    }

    public static class Builder {

        private Context context;
        private OnGenderSelectedListener listener;
        private GenderDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnGenderSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * setListener() must be called before the user taps an option, because the option handlers
         * call the listener without a null check.
         */
        public GenderDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_gender_dialog, null, false);

            Button cancel = (Button) view.findViewById(R.id.cancel);
            TextView female = (TextView) view.findViewById(R.id.female);
            TextView male = (TextView) view.findViewById(R.id.male);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            female.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener gets "FEMALE", so the listener
                    // runs with the dialog already closed.
                    dialog.dismiss();
                    listener.onSelected("FEMALE");
                }
            });
            male.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same ordering applies here: the dialog is dismissed first, then the
                    // listener gets "MALE".
                    dialog.dismiss();
                    listener.onSelected("MALE");
                }
            });
            // The dialog is assigned after the handlers are installed; they read the field only
            // when clicked, by which time it is set.
            dialog = new GenderDialog(context);
            dialog.setContentView(view);
            // The back key and touches outside the dialog close it without notifying the listener.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            return dialog;
        }
    }

    /**
     * Declared on the outer dialog class, not on the Builder, so callers refer to it as
     * GenderDialog.OnGenderSelectedListener.
     */
    public interface OnGenderSelectedListener {
        void onSelected(String gender);
    }
}
