package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.CommodityBeanResult;

import java.util.List;

/**
 * Delivers commodities; the two setPageLoading overloads differ only in the toal argument.
 */
public interface CommodityBeanView {

    void showCommodities(List<CommodityBeanResult.CommodityBean> commodityBeans);

    void setPageLoading(boolean hasNext, int status, int toal);

    void setPageLoading(boolean hasNext, int status);
}
