/*
 * Butter Knife binding entry point: bind creates a CommodityManagementActivityBinder for the
 * target, finder and source, and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommodityManagementActivity_ViewBinder implements ViewBinder<CommodityManagementActivity> {
  @Override
  public Unbinder bind(Finder finder, CommodityManagementActivity target, Object source) {
    return new CommodityManagementActivityBinder<>(target, finder, source);
  }
}
