/*
 * Reads and writes app-wide string settings through PreferenceUtil, using the application context
 * from CommonUtils. It also reads the install channel from manifest meta-data. getChannelId looks
 * up the name that getChannelName finds in Constant.Channel.channelIds to turn it into a numeric
 * id.
 */
package com.valmemex.shopperassistant.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valmemex.shopperassistant.config.Constant;
import com.valmemex.shopperassistant.model.api.http.NetworkEnvironment;

public class AppPreferences {

    /**
     * Returns an empty string when no login data has been stored yet.
     */
    public static String getLoginData() {
        return PreferenceUtil.getString(CommonUtils.getAppContext(), "loginData", "");
    }

    public static void setLoginData(String value) {
        PreferenceUtil.putString(CommonUtils.getAppContext(), "loginData", value);
    }

    public static String getShopData() {
        return PreferenceUtil.getString(CommonUtils.getAppContext(), "shopData", "");
    }

    public static void setShopData(String value) {
        PreferenceUtil.putString(CommonUtils.getAppContext(), "shopData", value);
    }


    /**
     * When no address is stored, the default is the JSON form of NetworkEnvironment(1) rather than
     * an empty string, so callers get JSON to parse even before any address is set.
     */
    public static String getServerAddress() {
        return PreferenceUtil.getString(CommonUtils.getAppContext(), "ServerAddress", JsonUtils.toJson(new NetworkEnvironment(1)));
    }

    public static void setServerAddress(String value) {
        PreferenceUtil.putString(CommonUtils.getAppContext(), "ServerAddress", value);
    }

    /**
     * Returns null when the package manager is absent, the application has no meta-data or no
     * channel key, or the lookup throws NameNotFoundException; that exception is only printed.
     */
    public static String getChannelName() {
        String channelName = null;
        try {
            PackageManager pm = CommonUtils.getAppContext().getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(CommonUtils.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }

    /**
     * Any name not found as a key in channelIds maps to the default id 1; a known name returns its
     * mapped id.
     */
    public static int getChannelId() {
        String channelName = getChannelName();
        return Constant.Channel.channelIds.containsKey(channelName) ? Constant.Channel.channelIds.get(channelName) : 1;
    }
}
