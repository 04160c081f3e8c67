/*
 * Supports an app update downloaded through the system DownloadManager. It checks that the
 * download provider is enabled and opens that provider's settings page when needed. It also stores
 * the download id in private preferences for a later run, checks that the downloaded file parses
 * as an APK, and starts the installer for it.
 */
package com.valmemex.shopperassistant.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统 DownloadManager 更新下载的辅助方法
 */
public class UpdaterUtils {

    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";
    private static final String KEY_DOWNLOAD_ID = "update_download_id";

    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            // Any of the three disabled states counts as unavailable; the default and enabled
            // states count as available.
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (IllegalArgumentException e) {
            // 未安装下载服务包时按系统自带处理
            return context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
        }
    }

    public static void openDownloadManagerSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent settings = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        }
    }

    public static long getSavedDownloadId(Context context) {
        // Returns -1 when no id has been saved.
        return context.getSharedPreferences("updater", Context.MODE_PRIVATE).getLong(KEY_DOWNLOAD_ID, -1L);
    }

    public static void saveDownloadId(Context context, long id) {
        context.getSharedPreferences("updater", Context.MODE_PRIVATE).edit().putLong(KEY_DOWNLOAD_ID, id).apply();
    }

    /**
     * 能被 PackageManager 解析的 apk 才算有效
     */
    public static boolean isValidApk(Context context, String path) {
        try {
            // A null PackageInfo means the archive could not be parsed, for example a truncated
            // download.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void installApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because context need not be an activity. The read grant lets the
        // installer open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
