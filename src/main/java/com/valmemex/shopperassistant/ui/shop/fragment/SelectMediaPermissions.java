/*
 * Gates SelectMediaToCommodityFragment's media picker behind the camera and external storage
 * permissions. checkAndRequestPermissions opens the picker at once if all three are held and
 * otherwise asks for them under request code 9. onPermissionsRequestResult turns the answer for
 * that code into the picker, a denial toast or never-ask-again handling.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import permissions.dispatcher.PermissionUtils;

final class SelectMediaPermissions {
    private static final String[] CAMERA_STORAGE_PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void checkAndRequestPermissions(SelectMediaToCommodityFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_STORAGE_PERMISSIONS)) {
            target.openMediaPicker();
        } else {
            target.requestPermissions(CAMERA_STORAGE_PERMISSIONS, 9);
        }
    }

    /**
     * Codes other than 9 match no case and are ignored, so only the request made in
     * checkAndRequestPermissions is handled here.
     */
    static void onPermissionsRequestResult(SelectMediaToCommodityFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 9:
                // Granted, denied with rationale, or denied permanently
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.openMediaPicker();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_STORAGE_PERMISSIONS)) {
                    target.showPermissionDeniedToast();
                } else {
                    target.onPermissionNeverAskAgain();
                }
                break;
        }
    }
}
