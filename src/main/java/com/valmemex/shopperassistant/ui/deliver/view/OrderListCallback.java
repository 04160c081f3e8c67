/*
 * Presenter results for an order list; cancel and deliver results carry the row position so the
 * list can update that row.
 */
package com.valmemex.shopperassistant.ui.deliver.view;

import com.valmemex.shopperassistant.model.bean.order.OrderResultBean;

import java.util.List;

public interface OrderListCallback {
    /**
     * 加载订单回调
     * @param data
     */
    void onOrdersLoaded(List<OrderResultBean> data);

    void onOrderCancelled(int position);

    void onDeliverResult(boolean isSuccess, int position);
}
