/*
 * Callback contract for a screen that shows customer lists and is told which page loaded and
 * whether it was a refresh.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;

import java.util.List;

public interface CustomerPageView{
    void showCustomers(List<CustomerResult.Customer> customerList);
    void onPageLoaded(boolean isRefresh, int page);
}
