/*
 * Gives ButterKnife a SearchCustomerBinding for the activity, and that object is the Unbinder
 * later used to release its views.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCustomerActivity_ViewBinder implements ViewBinder<SearchCustomerActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchCustomerActivity target, Object source) {
    return new SearchCustomerBinding<>(target, finder, source);
  }
}
