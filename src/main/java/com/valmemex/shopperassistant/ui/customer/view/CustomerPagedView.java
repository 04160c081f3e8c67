/*
 * Callback contract with the same two calls: show a list of customers, and report the loaded page
 * number and whether it was a refresh.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;

import java.util.List;

public interface CustomerPagedView{
    void showCustomers(List<CustomerResult.Customer> customerList);
    void onPageLoaded(boolean isRefresh, int page);
}
