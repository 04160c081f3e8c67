/*
 * Callback that receives warehouse and dispatch storage lists through two separate methods, so
 * each list arrives in its own call.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.DispatchStorageResultBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;

import java.util.List;

public interface WareHouseDispatchView {

    void showWareHouses(List<WareHouseResultBean.WareHouseBean> warehouses);

    void showDispatchStorages(List<DispatchStorageResultBean.DispatchStorageBean> dispatchStorages) ;
}
