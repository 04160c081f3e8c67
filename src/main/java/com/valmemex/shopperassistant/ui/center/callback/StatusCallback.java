/*
 * Single-method callback that reports a boolean success or failure.
 */
package com.valmemex.shopperassistant.ui.center.callback;

public interface StatusCallback {
    void onResult(boolean succes);
}
