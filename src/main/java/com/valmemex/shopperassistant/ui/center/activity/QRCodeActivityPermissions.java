/*
 * Runs the save action only once the storage write permission is held, asking the system for it
 * first when needed. saveWithPermissionCheck either calls saveAction at once or starts a request
 * tagged with REQUEST_SAVE. handlePermissionResult then matches that code and saves, shows a
 * toast, or shows the settings dialog.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class QRCodeActivityPermissions {
  private static final int REQUEST_SAVE = 8;

  private static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

  static void saveWithPermissionCheck(QRCodeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, STORAGE_PERMISSIONS)) {
      target.saveAction();
    } else {
      ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_SAVE);
    }
  }

  static void handlePermissionResult(QRCodeActivity target, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SAVE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.saveAction();
        } else {
          // True when the user may still be asked again, so a toast suffices.
          if (PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
            target.showPermissionDeniedToast();
          }else {
            // denied with "never ask again"
            target.showPermissionSettingsDialog();
          }
        }
        break;
      default:
        break;
    }
  }
}
