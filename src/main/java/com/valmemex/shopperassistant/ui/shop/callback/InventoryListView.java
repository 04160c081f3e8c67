/*
 * Callback that hands a list of inventory goods items to the screen.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.InventoryListBean;

import java.util.List;

public interface InventoryListView {

    void showItems(List<InventoryListBean.GoodsItem> items);

}
