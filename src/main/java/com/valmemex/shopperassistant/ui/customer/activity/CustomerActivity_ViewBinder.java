/*
 * Returns the binding object that attaches CustomerActivity's refresh layout and recycler view for
 * the given target and source.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerActivity_ViewBinder implements ViewBinder<CustomerActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerActivity target, Object source) {
    return new CustomerActivityBinding<>(target, finder, source);
  }
}
