/*
 * Gates barcode scanning in NoGoodsEntryFragment on the camera permission. It scans at once if the
 * permission is held, and otherwise requests it with code 7; handleCameraPermissionResult acts
 * only on that code.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import permissions.dispatcher.PermissionUtils;

final class NoGoodsEntryPermissions {
  private static final String[] CAMERA_PERMISSIONS = {
    "android.permission.CAMERA"
  };

  static void requestCameraPermission(NoGoodsEntryFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
      target.startScan();
    } else {
      target.requestPermissions(CAMERA_PERMISSIONS, 7);
    }
  }

  static void handleCameraPermissionResult(NoGoodsEntryFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 7:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startScan();
        } else {
          // A refusal with no rationale to show, as after the user chose not to be asked again,
          // can only be undone in settings, so the dialog offers to open them; otherwise a toast
          // asks again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraPermissionDialog();
          } else {
            target.showCameraDeniedToast();
          }
        }
        break;
      default:
        break;
    }
  }
}
