/*
 * Shows a dialog with a title, one text field, and cancel and confirm buttons, all assembled by
 * its Builder. The setters only store values. create inflates the layout and applies just the
 * values that were set, falling back to default button labels when none are given. Confirm with a
 * listener passes the trimmed, non-empty text and leaves dismissing to that listener; if the text
 * is empty, the hint is shown as a toast instead. Without listeners, each button simply dismisses
 * the dialog.
 */
package com.valmemex.shopperassistant.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.utils.ObjectUtils;
import com.valmemex.shopperassistant.utils.ToastUtil;

/**
 * 单个输入框弹框
 * 用于创建输入框弹框，带有取消确认按键
 */

public class EditTextDialog extends Dialog {


    private View contentView; // 显示View

    public EditTextDialog(@NonNull Context context) {
        // Uses the alertDialog theme; the window is ready for initContentView right after this
        // call.
        super(context, R.style.alertDialog);
        initContentView();
    }

    private void initContentView() {
        contentView = getWindow().getDecorView()
                .findViewById(android.R.id.content);
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {

    }

    /**
     * 链式操作builder
     */
    public static class Builder {

        private Context context;
        private EditTextDialog dialog;

        private TextView titleView;
        private EditText contentEdit;
        private Button cancelButton;
        private Button confirmButton;

        private CharSequence title;
        private CharSequence positiveText;
        private CharSequence negativeText;

        private CharSequence message;


        private String hint;

        /**
         * -1 marks inputType and maxLength as unset, and create skips applying them.
         */
        private int inputType = -1;
        private int maxLength = -1;

        private OnConfirmListener confirmListener;
        private OnCancelListener cancelListener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {

            this.title = title;
            return this;
        }


        public Builder setMessage(CharSequence message) {

            this.message = message;
            return this;
        }

        public Builder setHint(String hint) {

            this.hint = hint;
            return this;
        }



        /**
         * The confirm listener decides what happens with the text, including whether the dialog
         * closes.
         */
        public Builder setPositiveButton(CharSequence positiveText, OnConfirmListener confirmListener) {
            this.positiveText = positiveText;
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }


        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }


        public EditTextDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_one_edittext_dialog, null, false);
            dialog = new EditTextDialog(context);
            titleView = (TextView) view.findViewById(R.id.titleDialog);
            contentEdit = (EditText) view.findViewById(R.id.contentDialog);
            cancelButton = (Button) view.findViewById(R.id.leftButton);
            confirmButton = (Button) view.findViewById(R.id.rightButton);

            titleView.setText(title);
            contentEdit.setText(message);
            // Moves the cursor to the end of the initial text. For example, a message of "abc"
            // places the cursor at 3.
            if (ObjectUtils.isNotEmpty(message)) {
                contentEdit.setSelection(message.length());
            }
            if (maxLength != -1) {
                // Replaces the field's filters with a single length cap. For example,
                // setMaxLength(10) stops input at 10 characters.
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            if (inputType != -1) {
                contentEdit.setInputType(inputType);
            }

            if (ObjectUtils.isNotEmpty(hint)) {
                contentEdit.setHint(hint);
            }

            // Unset labels fall back to the default confirm and cancel texts.
            if (ObjectUtils.isEmpty(positiveText)) {
                positiveText = "确定";
            }
            confirmButton.setText(positiveText);
            if (ObjectUtils.isEmpty(negativeText)) {
                negativeText = "取消";
            }
            cancelButton.setText(negativeText);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cancel listener receives the dialog and must dismiss it itself; otherwise
                    // the button dismisses it directly.
                    if (cancelListener != null) {
                        cancelListener.onCancelClick(dialog);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        // Trimming makes whitespace-only input count as empty. For example, "  "
                        // shows the hint toast and the dialog stays open.
                        String content = contentEdit.getText().toString().trim();
                        if (ObjectUtils.isEmpty(content)) {
                            ToastUtil.show(hint);
                        } else {
                            // The dialog stays open here; the listener gets the dialog so it can
                            // validate the content and dismiss when it is done.
                            confirmListener.onConfirmClick(dialog, content);
                        }

                    } else {
                        dialog.dismiss();
                    }
                }
            });

            // The inflated view becomes the dialog's content only after every listener is wired.
            dialog.setContentView(view);
            return dialog;
        }


        public interface OnConfirmListener {
            void onConfirmClick(EditTextDialog dialog, String content);
        }

        public interface OnCancelListener {
            void onCancelClick(EditTextDialog dialog);
        }

    }


}
