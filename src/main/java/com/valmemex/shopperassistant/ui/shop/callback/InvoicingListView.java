/*
 * Callback that delivers invoicing orders and reports whether a cancel or confirm succeeded,
 * together with the row position acted on.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;

import java.util.List;

public interface InvoicingListView {

    void showOrders(List<InvoicingResultBean.OrderListBean> orders);

    void onOrderCancelled(boolean success, int position);

    void onOrderConfirmed(boolean success, int position);
}
