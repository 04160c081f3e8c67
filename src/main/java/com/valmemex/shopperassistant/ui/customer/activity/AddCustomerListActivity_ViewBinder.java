/*
 * Butter Knife view binder whose bind call returns a new AddCustomerListActivityBinding for the
 * target activity as its Unbinder.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCustomerListActivity_ViewBinder implements ViewBinder<AddCustomerListActivity> {
  @Override
  public Unbinder bind(Finder finder, AddCustomerListActivity target, Object source) {
    return new AddCustomerListActivityBinding<>(target, finder, source);
  }

}
