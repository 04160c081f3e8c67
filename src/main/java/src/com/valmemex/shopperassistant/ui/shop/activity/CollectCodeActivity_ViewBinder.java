package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that creates a fresh CollectCodeActivity_ViewBinding for each bind call.
 */
public final class CollectCodeActivity_ViewBinder implements ViewBinder<CollectCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, CollectCodeActivity target, Object source) {
    return new CollectCodeActivity_ViewBinding<>(target, finder, source);
  }
}
