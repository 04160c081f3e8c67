/*
 * Gates CreateShopActivity's image picking behind camera and storage access.
 * requestStoragePermissions calls pickImage at once when all three permissions are held, and
 * otherwise asks for them under request code 5. The activity must forward its permission result to
 * onRequestPermissionsResult, which picks on a full grant and otherwise chooses one of two denial
 * screens.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CreateShopPermissionHelper {
  private static final String[] requiredPermissions = { "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"  };

  /**
   * The result handler only acts on this code, so the request and the switch must use the same
   * constant.
   */
  private static final int REQUEST_STORAGEPERMISSIONS = 5;

  static void requestStoragePermissions(CreateShopActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, requiredPermissions)) {
      target.pickImage();
    } else {
      ActivityCompat.requestPermissions(target, requiredPermissions, REQUEST_STORAGEPERMISSIONS);
    }
  }

  static void onRequestPermissionsResult(CreateShopActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STORAGEPERMISSIONS:
        // verifyPermissions needs every entry granted; one denial among the three takes the else
        // branch.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.pickImage();
        } else {
          // After a denial, no rationale usually means the user chose not to be asked again. That
          // case takes showPermissionSettingsDialog; otherwise showPermissionDeniedToast.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, requiredPermissions)) {
            target.showPermissionSettingsDialog();
          } else {
            target.showPermissionDeniedToast();
          }
        }
        break;
      // Results for other request codes are ignored here.
      default:
        break;
    }
  }
}
