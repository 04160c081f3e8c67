/*
 * Callback for a view that displays a list of commodities.
 */
package com.valmemex.shopperassistant.ui.order.view;

import com.valmemex.shopperassistant.model.bean.order.Commodity;

import java.util.List;

public interface CommodityView {
    void showCommodities(List<Commodity> commodities);
}
