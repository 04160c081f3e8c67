/*
 * Callback a progress dialog invokes when the user cancels it.
 */
package com.valmemex.shopperassistant.model.api.http;

public interface ProgressCancelListener {

    /**
     * progressdialog 点击取消回调动作
     */
    void onCancelProgress();
}
