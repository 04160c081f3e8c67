/*
 * Guards image picking in CollectCodeFragment behind camera and storage permissions.
 * requestCameraPermissions either calls pickImage() at once, when all three permissions are held,
 * or asks the system for them. The fragment must forward its permission result to
 * onPermissionsResult, which then picks the image, shows a settings dialog or shows a toast.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import permissions.dispatcher.PermissionUtils;

final class CollectCodePermissions {

    private static final String[] CAMERA_AND_STORAGE_PERMISSIONS = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Request code shared by the request and the result check; any other code reaching
     * onPermissionsResult is ignored.
     */
    private static final int REQUEST_CAMERA_AND_STORAGE = 4;

    static void requestCameraPermissions(CollectCodeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), CAMERA_AND_STORAGE_PERMISSIONS)) {
            target.pickImage();
        } else {
            target.requestPermissions(CAMERA_AND_STORAGE_PERMISSIONS, REQUEST_CAMERA_AND_STORAGE);
        }
    }

    static void onPermissionsResult(CollectCodeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_AND_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickImage();
                } else {
                    // A denial with no rationale to show leads to the fragment's permission
                    // dialog; one where a rationale is still allowed only gets a toast.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_AND_STORAGE_PERMISSIONS)) {
                        target.showPermissionDialog();
                    } else {
                        target.showCameraPermissionToast();
                    }
                }
                break;
            default:
                break;
        }
    }
}
