/*
 * Gates barcode scanning in GoodsEntryFragment on the camera permission. requestCameraPermission
 * scans at once when the permission is held and otherwise requests it with code 6. The fragment
 * must pass its permission result to handleCameraPermissionResult, which ignores other codes,
 * scans on a grant, and on a refusal shows a settings dialog or a toast.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import permissions.dispatcher.PermissionUtils;

final class GoodsEntryPermissions {
  private static final String[] CAMERA_PERMISSIONS = {
    "android.permission.CAMERA"
  };

  static void requestCameraPermission(GoodsEntryFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_PERMISSIONS)) {
      target.startScan();
    } else {
      target.requestPermissions(CAMERA_PERMISSIONS, 6);
    }
  }

  static void handleCameraPermissionResult(GoodsEntryFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 6:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startScan();
        } else {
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
