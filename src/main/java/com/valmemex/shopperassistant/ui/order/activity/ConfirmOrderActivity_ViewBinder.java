/*
 * Butter Knife binder that creates a `ConfirmOrderActivityBinding` from the given target, finder
 * and source.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConfirmOrderActivity_ViewBinder implements ViewBinder<ConfirmOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, ConfirmOrderActivity target, Object source) {
    return new ConfirmOrderActivityBinding<>(target, finder, source);
  }
}
