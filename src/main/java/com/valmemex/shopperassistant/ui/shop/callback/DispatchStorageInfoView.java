/*
 * Callback that hands one dispatch storage info result to the screen.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageInfoBean;

public interface DispatchStorageInfoView {
    void showDispatchStorageInfo(DispatchStorageInfoBean result);
}
