/*
 * Page-level callbacks: the loaded orders, and the row position of a cancelled order.
 */
package com.valmemex.shopperassistant.ui.deliver.view;

import com.valmemex.shopperassistant.model.bean.order.OrderResultBean;

import java.util.List;

public interface OrderPageCallback {
    void onOrdersLoaded(List<OrderResultBean> data);
    void onOrderCancelled(int position);
}
