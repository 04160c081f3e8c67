/*
 * Callback for a screen that receives a category result and a list of commodities, each through
 * its own method.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.order.Commodity;
import com.valmemex.shopperassistant.model.bean.shop.CategoryBeanResult;

import java.util.List;

public interface CategoryView {

    void showCategories(CategoryBeanResult categoryBeanResult);

    void showCommodities(List<Commodity> commodities);
}
