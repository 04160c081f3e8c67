/*
 * Callback that hands one OutStorageOfflineInfoBean result to the screen.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.OutStorageOfflineInfoBean;

public interface OutStorageOfflineView {

    void showOfflineInfo(OutStorageOfflineInfoBean result);
}
