/*
 * Butter Knife view binder for the specifications screen: bind passes the target, finder and
 * source to a new ProductSpecificationsActivityBinder and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductSpecificationsManagementActivity_ViewBinder implements ViewBinder<ProductSpecificationsManagementActivity> {
  @Override
  public Unbinder bind(Finder finder, ProductSpecificationsManagementActivity target, Object source) {
    return new ProductSpecificationsActivityBinder<>(target, finder, source);
  }
}
