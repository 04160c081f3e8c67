/*
 * Butter Knife entry point that binds a CustomerFragment by creating a
 * CustomerFragment_ViewBinding for the target and the view source.
 */
package com.valmemex.shopperassistant.ui.customer.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerFragment_ViewBinder implements ViewBinder<CustomerFragment> {
  @Override
  public Unbinder bind(Finder finder, CustomerFragment target, Object source) {
    return new CustomerFragment_ViewBinding<>(target, finder, source);
  }
}
