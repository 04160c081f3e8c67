/*
 * Callback that receives regions and warehouses as separate lists, plus a flag that switches
 * progress display on or off.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.common.RegionBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;

import java.util.List;

public interface RegionWareHouseView {

    void showRegions(List<RegionBean> regions);

    void showProgress(boolean refreshing);

    void showWareHouses(List<WareHouseResultBean.WareHouseBean> warehouses);

}
