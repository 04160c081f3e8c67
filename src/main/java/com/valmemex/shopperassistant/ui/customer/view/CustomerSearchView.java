/*
 * Callback contract for a screen that shows a list of customers and toggles a loading indicator.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;

import java.util.List;

public interface CustomerSearchView{
    void showCustomers(List<CustomerResult.Customer> customerList);
    void showLoading(boolean showProgress);
}
