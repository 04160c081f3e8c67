/*
 * Maps the result of the camera permission request, sent with request code 0, to one of three
 * callbacks on AddBankCardActivity; any other request code is ignored.
 */
package com.valmemex.shopperassistant.ui.center.activity;

final class AddBankCardPermissionHelper {
  private static final String[] CAMERA_PERMISSIONS = new String[] {"android.permission.CAMERA"};

  // Dispatches the camera permission result: granted, denied for good, or denied
  static void handlePermissionResult(AddBankCardActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case 0:
        if(permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)){
          target.openCamera();
        }else if(!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)){
          target.onCameraNeverAskAgain();
        }else {
          target.onCameraDenied();
        }
        break;
      default:
        break;
    }
  }
}
