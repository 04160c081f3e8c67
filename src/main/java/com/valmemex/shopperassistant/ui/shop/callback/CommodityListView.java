package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;

import java.util.List;

/**
 * showCommodities carries an isRefresh flag, while appendCommodities takes a list alone. The
 * shelve and delete results carry the row position that the action was taken on.
 */
public interface CommodityListView {

    void showCommodities(boolean isRefresh, List<CommodityBeanResult.CommodityBean>  commodityBeans);

    void onCommodityShelved(boolean success, int position);

    void onCommodityDeleted(boolean success, int position);

    void appendCommodities(List<CommodityBeanResult.CommodityBean>  commodityBeans);
}
