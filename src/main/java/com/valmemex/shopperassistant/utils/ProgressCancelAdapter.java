/*
 * Adapts a dialog cancel event to ProgressHudUtils.dismissAndCancel, which dismisses the dialog
 * and then calls onCancelProgress on the wrapped listener. The listener must not be null, since it
 * is called without a check.
 */
package com.valmemex.shopperassistant.utils;

import android.content.DialogInterface;

import com.valmemex.shopperassistant.model.api.http.ProgressCancelListener;

final class ProgressCancelAdapter implements DialogInterface.OnCancelListener {
    private final ProgressCancelListener listener;

    private ProgressCancelAdapter(final ProgressCancelListener listener) {
        this.listener = listener;
    }

    public static DialogInterface.OnCancelListener wrap(final ProgressCancelListener listener) {
        return new ProgressCancelAdapter(listener);
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        ProgressHudUtils.dismissAndCancel(listener, dialog);
    }
}
