/*
 * Asks for READ_CONTACTS on behalf of AddCustomerListActivity and turns the outcome into one of
 * three activity calls. The first method loads contacts at once if the permission is already held,
 * and otherwise asks the system with request code 2. handlePermissionResult then takes the
 * returned grant results and chooses how to react.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddCustomerListPermissions {
    private static final String[] CONTACT_PERMISSIONS = {"android.permission.READ_CONTACTS"};

    static void requestContactsPermission(AddCustomerListActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context)target, CONTACT_PERMISSIONS)) {
            target.loadContacts();
        } else {
            // request code 2 is handled in handlePermissionResult
            ActivityCompat.requestPermissions(target, CONTACT_PERMISSIONS, 2);
        }

    }

    static void handlePermissionResult(AddCustomerListActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadContacts();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CONTACT_PERMISSIONS)) {
                    target.showPermissionDialog();
                } else {
                    target.showPermissionDenied();
                }
            // Case 2 falls into this empty branch, so any other request code is ignored.
            default:
        }
    }
}
