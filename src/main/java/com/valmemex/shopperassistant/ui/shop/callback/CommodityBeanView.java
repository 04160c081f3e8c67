package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;

import java.util.List;

/**
 * Delivers commodities and the results of deleting or shelving the commodity at a row.
 */
public interface CommodityBeanView {

    void showCommodities(List<CommodityBeanResult.CommodityBean> commodityBeans);

    void onShelfStatusChanged(boolean success, int position, int type);

    void onCommodityDeleted(boolean success, int position);
}
