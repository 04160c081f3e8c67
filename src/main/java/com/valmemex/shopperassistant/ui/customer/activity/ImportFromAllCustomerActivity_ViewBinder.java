/*
 * Gives ButterKnife an ImportFromAllCustomerBinding for the activity, and that object is the
 * Unbinder later used to release its views.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImportFromAllCustomerActivity_ViewBinder implements ViewBinder<ImportFromAllCustomerActivity> {
  @Override
  public Unbinder bind(Finder finder, ImportFromAllCustomerActivity target, Object source) {
    return new ImportFromAllCustomerBinding<>(target, finder, source);
  }
}
