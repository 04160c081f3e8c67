/*
 * Adapts a dialog cancel event to ProgressHudUtils.dismissAndFinish, which dismisses the dialog
 * and finishes the held context when it is an Activity that is not already finishing.
 */
package com.valmemex.shopperassistant.utils;

import android.content.Context;
import android.content.DialogInterface;

final class ContextCancelAdapter implements DialogInterface.OnCancelListener {
    private final Context context;

    private ContextCancelAdapter(Context context) {
        this.context = context;
    }

    public static DialogInterface.OnCancelListener wrap(Context context) {
        return new ContextCancelAdapter(context);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ProgressHudUtils.dismissAndFinish(context, dialog);
    }
}
