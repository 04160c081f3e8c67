package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;

import java.util.List;

/**
 * showCommodities carries an isRefresh flag, while appendCommodities takes a list alone.
 * setPageRefreshing takes hasNext, not a refreshing flag.
 */
public interface CommodityListView {

    void showCommodities(boolean isRefresh, List<CommodityBeanResult.CommodityBean>  commodityBeans);

    void setPageLoading(boolean hasNext, int status);

    void setPageRefreshing(boolean hasNext, int status);

    void appendCommodities(List<CommodityBeanResult.CommodityBean>  commodityBeans);
}
