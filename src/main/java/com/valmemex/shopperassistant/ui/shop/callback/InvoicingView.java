package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;

import java.util.List;

/**
 * Delivers invoicing orders and the results of cancelling or confirming the order at a row.
 */
public interface InvoicingView {

    void showOrders(List<InvoicingResultBean.OrderListBean> orders);

    void onOrderCancelled(boolean success, int position);

    void onOrderConfirmed(boolean success, int position);
}
