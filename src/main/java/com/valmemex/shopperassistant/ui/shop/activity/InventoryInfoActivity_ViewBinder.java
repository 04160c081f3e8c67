/*
 * Butter Knife binder for InventoryInfoActivity: bind builds an InventoryInfoActivityBinder from
 * the target, finder and source, and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InventoryInfoActivity_ViewBinder implements ViewBinder<InventoryInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, InventoryInfoActivity target, Object source) {
    return new InventoryInfoActivityBinder<>(target, finder, source);
  }
}
