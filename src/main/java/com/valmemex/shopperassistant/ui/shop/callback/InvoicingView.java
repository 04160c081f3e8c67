package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;

import java.util.List;

/**
 * Delivers invoicing orders and reports loading and refreshing state separately.
 */
public interface InvoicingView {

    void showOrders(List<InvoicingResultBean.OrderListBean> orders);

    void setPageLoading(boolean hasNext, int status);

    void setPageRefreshing(boolean refreshing, int status) ;
}
