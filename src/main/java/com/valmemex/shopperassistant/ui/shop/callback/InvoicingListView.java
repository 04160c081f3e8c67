package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;

import java.util.List;

/**
 * Same callbacks as InvoicingView, declared as a separate interface type.
 */
public interface InvoicingListView {

    void showOrders(List<InvoicingResultBean.OrderListBean> orders);

    void setPageLoading(boolean hasNext, int status);

    void setPageRefreshing(boolean refreshing, int status) ;
}
