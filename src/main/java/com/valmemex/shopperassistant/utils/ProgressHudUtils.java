/*
 * Keeps at most one KProgressHUD spinner on screen, tracked through the static hudRef. Each
 * showProgress variant dismisses any HUD still showing, builds a new one with an optional label,
 * attaches a cancel adapter if asked, and shows it. dismissProgress tears the HUD down. The
 * reference is weak, so every read goes through isProgressShowing or follows a fresh assignment.
 */
package com.valmemex.shopperassistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.valmemex.shopperassistant.model.api.http.ProgressCancelListener;
import com.valmemex.shopperassistant.widgets.kprogresshud.KProgressHUD;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ProgressHudUtils {

    /**
     * Weak, so a HUD and the context it was built with can be collected; get() may then return
     * null.
     */
    private static Reference<KProgressHUD> hudRef;

    /**
     * dimiss progress
     */
    public static void dismissProgress() {
        // Order matters: dismiss first, then drop the cancel listener so a late cancel cannot call
        // into it, then clear the reference.
        if (isProgressShowing()) {
            hudRef.get().dismiss();
            hudRef.get().setCancellable((DialogInterface.OnCancelListener) null);
            hudRef.clear();
            hudRef = null;
        }
    }

    public static void showProgress(Context context) {
        showProgress(context, "");
    }

    /**
     * Called from ContextCancelAdapter; finish is called only if the activity is not already
     * finishing.
     */
    static void dismissAndFinish(Context context, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }

    public static void showProgress(Context context, String message) {
        showProgress(context, message, true);
    }

    public static void showProgress(final Context context, String message, boolean cancelable) {

        // A finishing activity gets no dialog, and any current HUD and hudRef are left untouched.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // dismiss() is called on any HUD still showing before hudRef is replaced, so only one HUD is
        // tracked at a time.
        if (isProgressShowing()) {
            hudRef.get().dismiss();
        }
        // A null or empty message gives a spinner with no label.
        if (TextUtils.isEmpty(message)) {
            hudRef = new WeakReference<>(KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(cancelable));
        } else {
            hudRef = new WeakReference<>(KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(message).setCancellable(cancelable));
        }

        // A non-cancelable request still gets ContextCancelAdapter as the cancel listener, so a
        // cancel of this HUD dismisses it and finishes its activity.
        if (!cancelable) {
            hudRef.get().setCancellable(ContextCancelAdapter.wrap(context));
        }
        hudRef.get().show();
    }

    public static void showProgress(Context context, String message, boolean cancelable, final ProgressCancelListener
            progressCancelListener) {

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        if (isProgressShowing()) {
            hudRef.get().dismiss();
        }

        if (TextUtils.isEmpty(message)) {
            hudRef = new WeakReference<>(KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(cancelable));
        } else {
            hudRef = new WeakReference<>(KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(message).setCancellable(cancelable));
        }

        // With a listener, ProgressCancelAdapter is installed, so a cancel dismisses the HUD and
        // calls onCancelProgress; without one, only the cancelable flag is applied.
        if (progressCancelListener != null) {
            hudRef.get().setCancellable(ProgressCancelAdapter.wrap(progressCancelListener));
        }
        hudRef.get().show();
    }

    public static void showProgress(final Context context, boolean cancelable) {
        showProgress(context, "", cancelable);
    }

    static void dismissAndCancel(final ProgressCancelListener progressCancelListener, DialogInterface
            dialogInterface) {
        dialogInterface.dismiss();
        progressCancelListener.onCancelProgress();
    }

    /**
     * True only when a reference exists, its target has not been collected, and isShowing() returns true.
     */
    public static boolean isProgressShowing() {
        return hudRef != null && hudRef.get() != null && hudRef.get().isShowing();
    }
}
