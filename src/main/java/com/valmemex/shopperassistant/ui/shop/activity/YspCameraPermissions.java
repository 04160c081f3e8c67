/*
 * Gates YspActivity's barcode scan behind the camera permission. requestCameraPermission scans at
 * once if the permission is held, otherwise asks the system. The activity must forward its
 * permission result to handleCameraPermissionResult, which scans on a grant or picks a denial
 * response.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Camera permission check for {@link YspActivity}.
 */
final class YspCameraPermissions {
  /**
   * Identifies this request in onRequestPermissionsResult; any other code is ignored.
   */
  private static final int REQUEST_CAMERA_PERMISSION = 12;
  private static final String[] CAMERA_PERMISSIONS = { "android.permission.CAMERA" };

  static void requestCameraPermission( YspActivity target) {
    if (PermissionUtils.hasSelfPermissions((Context) target, CAMERA_PERMISSIONS)) {
      target.startScan();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
    }
  }

  static void handleCameraPermissionResult( YspActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA_PERMISSION:
        // verifyPermissions needs every entry granted; with one camera permission, that one entry
        // decides.
        if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startScan();
        } else {
            // No rationale after a denial means the system will not ask again, so only the
            // settings screen can grant it.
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
