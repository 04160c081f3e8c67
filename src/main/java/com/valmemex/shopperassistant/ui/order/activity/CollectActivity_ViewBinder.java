/*
 * Butter Knife view binder for CollectActivity; bind delegates to bindActivity, which returns a
 * CollectActivityBinding as the Unbinder for later release.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectActivity_ViewBinder implements ViewBinder<CollectActivity> {
  public Unbinder bindActivity(Finder finder, CollectActivity target, Object source) {
    return new CollectActivityBinding<>(target, finder, source);
  }

  @Override public Unbinder bind(Finder finder, CollectActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
}
