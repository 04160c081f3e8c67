/*
 * Callback that hands a list of dispatch storage entries to the screen for display.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageResultBean;

import java.util.List;

public interface DispatchStorageView {

    void showDispatchStorages(List<DispatchStorageResultBean.DispatchStorageBean> dispatchStorages);
}
