package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that creates a fresh CollectCodeActivityBinder for each bind call.
 */
public final class CollectCodeActivity_ViewBinder implements ViewBinder<CollectCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, CollectCodeActivity target, Object source) {
    return new CollectCodeActivityBinder<>(target, finder, source);
  }
}
