/*
 * Gives ButterKnife a SelectCustomerBinding for the activity, and that object is the Unbinder
 * later used to release its views.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCustomerActivity_ViewBinder implements ViewBinder<SelectCustomerActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCustomerActivity target, Object source) {
    return new SelectCustomerBinding<>(target, finder, source);
  }
}
