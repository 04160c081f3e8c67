package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds an InventoryActivity by returning a new InventoryActivityBinder built from the target,
 * finder and source, which serves as the Unbinder.
 */
public final class InventoryActivity_ViewBinder implements ViewBinder<InventoryActivity> {
  @Override
  public Unbinder bind(Finder finder, InventoryActivity target, Object source) {
    return new InventoryActivityBinder<>(target, finder, source);
  }
}
