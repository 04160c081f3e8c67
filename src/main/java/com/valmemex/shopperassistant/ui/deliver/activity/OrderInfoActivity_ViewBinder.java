/*
 * Butter Knife view binder for OrderInfoActivity: bind hands the target, finder and source to
 * OrderInfoActivityBinder, which it returns as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderInfoActivity_ViewBinder implements ViewBinder<OrderInfoActivity> {
  @Override public Unbinder bind(Finder finder, OrderInfoActivity target, Object source) {
    return new OrderInfoActivityBinder<>(target, finder, source);
  }
}
