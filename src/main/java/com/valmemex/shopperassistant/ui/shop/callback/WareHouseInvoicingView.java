package com.valmemex.shopperassistant.ui.shop.callback;

import com.valmemex.shopperassistant.model.bean.shop.InvoicingResultBean;
import com.valmemex.shopperassistant.model.bean.shop.WareHouseResultBean;

import java.util.List;

/**
 * Combines the invoicing order and paging callbacks with warehouse list delivery.
 */
public interface WareHouseInvoicingView {

    void showOrders(List<InvoicingResultBean.OrderListBean> orders);

    void setPageLoading(boolean hasNext, int status);

    void setPageRefreshing(boolean refreshing, int status) ;

    void showWareHouses(List<WareHouseResultBean.WareHouseBean> warehouses);
}
