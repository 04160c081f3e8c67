/*
 * Reads and writes string and boolean settings in one SharedPreferences instance held in a static
 * field. init or reset installs a given instance. Otherwise the first read or write lazily loads
 * the default preferences of the application context.
 */
package com.valmemex.shopperassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 读写
 */
public class PreferenceUtil {

    private static SharedPreferences preferences;

    public static void init(Context context, SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    /**
     * 清空全部设置后重新初始化
     */
    public static void reset(Context context, SharedPreferences sharedPreferences) {
        // commit writes the cleared state synchronously before the same instance is installed
        // again.
        sharedPreferences.edit().clear().commit();
        init(context, sharedPreferences);
    }

    private static SharedPreferences get(Context context) {
        if (preferences == null) {
            // Using the application context keeps an activity from being held in the static field.
            preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
        return preferences;
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }
}
