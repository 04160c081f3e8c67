/*
 * Callback that receives a warehouse list and an out-storage list through two separate methods,
 * one list per call.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.OutStorageResult;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;

import java.util.List;

public interface WareHouseOutStorageView {


    void showWareHouses(List<WareHouseResultBean.WareHouseBean> warehouses);

    void showOutStorages(List<OutStorageResult.OutStorageBean> storages);
}
