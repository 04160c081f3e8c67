/*
 * Callbacks a view implements to receive a category result and a list of commodities to display.
 */
package com.valmemex.shopperassistant.ui.order.view;

import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;

import java.util.List;

public interface CategoryCommodityView {
    void showCategories(CategoryBeanResult result);
    void showCommodities(List<Commodity> commodities);
}
