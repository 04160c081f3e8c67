/*
 * Callback contract for a screen that receives a list of customers to show.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.customer.CustomerResult;

import java.util.List;

public interface CustomerFilterView{
    void showCustomers(List<CustomerResult.Customer> customerList);
}
