/*
 * Callback that hands a list of OutStorageBean entries to the screen.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.OutStorageResult;

import java.util.List;

public interface OutStorageView {

    void showOutStorages(List<OutStorageResult.OutStorageBean> storages);

}
