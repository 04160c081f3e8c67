/*
 * Callback that receives a warehouse list and a flag that switches progress display on or off.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;

import java.util.List;

public interface WareHouseView {

    void showWareHouses(List<WareHouseResultBean.WareHouseBean> warehouses);

    void showProgress(boolean refreshing) ;

}
