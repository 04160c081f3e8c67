/*
 * Butter Knife view binder for ShopManagementActivity. bind returns a ShopManagementBinding, built
 * from the target, finder and source, as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopManagementActivity_ViewBinder implements ViewBinder<ShopManagementActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopManagementActivity target, Object source) {
    return new ShopManagementBinding<>(target, finder, source);
  }
}
