/*
 * Gates image picking behind the camera and both external storage permissions.
 * requestCameraAndStoragePermission calls pickImage at once when all three are held, and otherwise
 * asks for the three together under REQUEST_CAMERA_AND_STORAGE. handlePermissionResult acts only
 * on that code: it picks the image on a full grant, and otherwise shows a toast or the settings
 * dialog.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserInfoActivityPermissions {
  private static final int REQUEST_CAMERA_AND_STORAGE = 11;

  private static final String[] CAMERA_AND_STORAGE_PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  static void requestCameraAndStoragePermission(UserInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_AND_STORAGE_PERMISSIONS)) {
      target.pickImage();
    } else {
      ActivityCompat.requestPermissions(target, CAMERA_AND_STORAGE_PERMISSIONS, REQUEST_CAMERA_AND_STORAGE);
    }
  }

  static void handlePermissionResult(UserInfoActivity target, int requestCode,
                                     int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA_AND_STORAGE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.pickImage();
        } else {
          // A partial grant, such as camera but not storage, lands in this branch too.
          if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_AND_STORAGE_PERMISSIONS)) {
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
