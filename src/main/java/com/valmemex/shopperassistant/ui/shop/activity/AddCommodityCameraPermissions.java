/*
 * Gates barcode scanning in AddCommodityActivity behind the camera permission.
 * requestCameraPermission scans at once when the permission is held, otherwise asks the system
 * with request code 1. The activity must pass its permission result to
 * handleCameraPermissionResult, which scans on a grant or picks a denial response.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Camera permission check for {@link AddCommodityActivity}.
 */
final class AddCommodityCameraPermissions {
  private static final String[] CAMERA_PERMISSIONS = { "android.permission.CAMERA" };

  static void requestCameraPermission( AddCommodityActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, CAMERA_PERMISSIONS)) {
      target.startScan();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 1);
    }
  }

  static void handleCameraPermissionResult( AddCommodityActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 1:
        if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startScan();
        } else {
            // A denial with no rationale to show means the user chose not to be asked again, so
            // only the settings screen can still grant it.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showPermissionSettingsDialog();
        } else {
            target.showPermissionRationale();
        }
        }
        break;
      default:
        break;
    }
  }
}
