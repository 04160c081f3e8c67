package com.valmemex.shopperassistant.ui.shop.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Checks camera and storage permissions for ShopDetailActivity and, from the outcome, opens the
 * image selector, reports the denial or offers the permission settings.
 */
final class ShopDetailPermissions {
  private static final String[] PERMISSIONS = new String[]{
      Manifest.permission.CAMERA,
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE};

  private static final int REQUEST_SETUPSTATUSBAR = 10;

  static void checkPermissions(ShopDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
      target.onCameraPermissionGranted();
    } else {
      // The outcome comes back through handlePermissionResult with request code 10.
      ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_SETUPSTATUSBAR);
    }
  }

  static void handlePermissionResult(ShopDetailActivity target, int requestCode,
      int[] grantResults) {
    // Any other request code is ignored.
    switch (requestCode) {
      case REQUEST_SETUPSTATUSBAR:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onCameraPermissionGranted();
        } else {
          // When no rationale is to be shown after a denial, the user may have chosen not to be
          // asked again, so the settings dialog is offered.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
            target.showPermissionSettingsDialog();
          } else {
            target.onCameraPermissionDenied();
          }
        }
        break;
    }
  }
}
