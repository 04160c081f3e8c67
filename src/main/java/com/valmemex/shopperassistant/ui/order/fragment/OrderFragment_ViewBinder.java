/*
 * Returns an OrderFragmentBinding built from the target, finder and source as the Unbinder for an
 * OrderFragment.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderFragment_ViewBinder implements ViewBinder<OrderFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderFragment target, Object source) {
    return new OrderFragmentBinding<>(target, finder, source);
  }
}
