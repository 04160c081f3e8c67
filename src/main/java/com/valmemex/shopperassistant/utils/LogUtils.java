/*
 * Sends debug and info messages to the orhanobut Logger only when AppApplication.debug was true;
 * otherwise every method does nothing. Each call sets a tag with Logger.t before logging.
 * Exceptions thrown while logging are swallowed or passed on to logException.
 */
package com.valmemex.shopperassistant.utils;

import com.orhanobut.logger.Logger;
import com.valmemex.shopperassistant.base.AppApplication;

public class LogUtils {

    /**
     * Read once when the class loads, so later changes to AppApplication.debug have no effect.
     */
    private static boolean enabled = AppApplication.debug;
    private static String tag = "YsLogUtils";


    public static void log(String message) {
        if (enabled) {
            Logger.t(tag);
            Logger.d(message, new Object[0]);
        }
    }

    /**
     * Uses message as the tag and logs obj itself; an exception while logging is printed and then
     * logged through logException.
     */
    public static void logObject(String message, Object obj) {
        if (enabled) {
            try {
                Logger.t(message);
                Logger.d(obj);
            } catch (Exception exception) {
                exception.printStackTrace();
                logException(message, exception);
            }
        }
    }

    public static void logException(String message, Throwable throwable) {
        if (enabled) {
            try {
                Logger.t(message);
                Logger.d(throwable.getMessage(), throwable);
            } catch (Exception ex) {
            }
        }
    }

    public static void logException(Throwable throwable) {
        if (enabled) {
            try {
                Logger.t(tag);
                Logger.d(throwable.getMessage(), throwable);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * obj is passed as a format argument for message; for example, count=%d with obj 3 logs
     * count=3.
     */
    public static void logTagged(String message, Object obj) {
        if (enabled) {
            try {
                Logger.t(tag);
                Logger.i(message, obj);
            } catch (Exception exception) {
                exception.printStackTrace();
                logException(message, exception);
            }
        }
    }
}
