/*
 * Opens a settings screen where the user can change this app's permissions. openPermissionSettings
 * chooses a vendor-specific screen from the device manufacturer name. If no vendor matches, or
 * that screen fails to start, openApplicationDetails shows the system app-details page and falls
 * back further to the main settings screen.
 */
package com.valmemex.shopperassistant.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 跳到本应用的权限设置页（按厂商尝试，失败时打开应用详情页）
 */
public class JumpPermissionManagement {

    public static void openPermissionSettings(Activity activity) {
        // The manufacturer name is lower-cased and a null becomes empty, so the contains checks
        // cannot throw and an unknown device goes straight to the details page.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String packageName = activity.getPackageName();
        Intent intent = null;
        if (manufacturer.contains("huawei")) {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
        } else if (manufacturer.contains("xiaomi")) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (manufacturer.contains("meizu")) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
        }
        if (intent != null) {
            try {
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException | SecurityException e) {
                // 该厂商页面不可用，改用系统的应用详情页
            }
        }
        // Reached when no vendor matched or the vendor screen could not be started.
        openApplicationDetails(activity);
    }

    private static void openApplicationDetails(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds the URI package:<name>, which selects this app's details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
