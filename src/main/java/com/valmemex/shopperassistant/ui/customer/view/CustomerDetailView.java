/*
 * Callback contract for a screen that displays a single CustomerBean.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.customer.CustomerBean;

public interface CustomerDetailView{
    void showCustomer(CustomerBean customerBean);
}
