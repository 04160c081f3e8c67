/*
 * Shows a short toast from any thread using the application context. The two single-argument forms
 * take that context from CommonUtils.getAppContext.
 */
package com.valmemex.shopperassistant.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具：使用应用 Context，在主线程显示
 */
public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(String message) {
        show(CommonUtils.getAppContext(), message);
    }

    public static void showToast(String message) {
        show(CommonUtils.getAppContext(), message);
    }

    public static void show(Context context, final String message) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Toasts are created on the main thread; a call from any other thread is posted to the
        // main looper's handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
