/*
 * Callback contract for a screen that toggles a loading indicator and shows a list of contacts.
 */
package com.valmemex.shopperassistant.ui.customer.view;

import com.valmemex.shopperassistant.model.bean.customer.ContactBean;

import java.util.List;

public interface ContactView {
    void showLoading(boolean showProgress);
    void showContacts(List<ContactBean> contacts);
}
