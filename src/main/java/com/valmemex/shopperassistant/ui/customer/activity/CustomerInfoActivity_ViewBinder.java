/*
 * Connects a CustomerInfoActivity to its view bindings. bind casts the untyped target for
 * createUnbinder, which wraps target, finder and source in a CustomerInfoBinding returned as the
 * Unbinder.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerInfoActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (CustomerInfoActivity) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final CustomerInfoActivity target,
      Object source) {
    return new CustomerInfoBinding<>(target, finder, source);
  }
}
