/*
 * Butter Knife view binder for CollectOrderActivity; bind delegates to bindActivity, which returns
 * a CollectOrderActivityBinding as the Unbinder for later release.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectOrderActivity_ViewBinder implements ViewBinder<CollectOrderActivity> {
  public Unbinder bindActivity(Finder finder, CollectOrderActivity target, Object source) {
    return new CollectOrderActivityBinding<>(target, finder, source);
  }

  @Override public Unbinder bind(Finder finder, CollectOrderActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
}
