package com.valmemex.shopperassistant.utils;

import com.valmemex.shopperassistant.base.AppApplication;

public class LogUtils {

    /**
     * Read once when the class loads, so changing AppApplication.debug later does not turn logging
     * on or off.
     */
    private static boolean enabled = AppApplication.debug;
    private static String tag = "YsLogUtils";


    /**
     * This method has no try, so unlike the others an exception from the logger reaches the
     * caller.
     */
    public static void log(String message) {
        if (enabled) {
            android.util.Log.d(tag, message);
        }
    }

    public static void logObject(String message, Object obj) {
        if (enabled) {
            try {
                android.util.Log.d(tag, message + ": " + obj);
            } catch (Exception exception) {
                exception.printStackTrace();
                logException(message, exception);
            }
        }
    }

    public static void logException(String message, Throwable throwable) {
        if (enabled) {
            try {
                android.util.Log.e(tag, message, throwable);
            } catch (Exception ex) {
            }
        }
    }

    public static void logException(Throwable throwable) {
        if (enabled) {
            try {
                android.util.Log.e(tag, throwable.getMessage(), throwable);
            } catch (Exception ex) {
            }
        }
    }

    public static void logTagged(String message, Object obj) {
        if (enabled) {
            try {
                android.util.Log.i(tag, message + ": " + obj);
            } catch (Exception exception) {
                exception.printStackTrace();
                logException(message, exception);
            }
        }
    }
}
