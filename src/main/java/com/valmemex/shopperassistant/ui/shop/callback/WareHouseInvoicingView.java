/*
 * Its three order methods have the same signatures as those in InvoicingView, and each success
 * flag comes with the row position acted on.
 */
package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;

import java.util.List;

/**
 * Combines the invoicing order callbacks with warehouse list delivery.
 */
public interface WareHouseInvoicingView {

    void showOrders(List<InvoicingResultBean.OrderListBean> orders);

    void onOrderCancelled(boolean success, int position);

    void onOrderConfirmed(boolean success, int position);

    /**
     * Warehouses arrive in a call of their own, apart from the orders.
     */
    void showWareHouses(List<WareHouseResultBean.WareHouseBean> warehouses);
}
