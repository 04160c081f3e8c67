/*
 * Butter Knife view binder for SelectShopActivity; bind passes the target, finder and source to
 * SelectShopActivityBinder and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectShopActivity_ViewBinder implements ViewBinder<SelectShopActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectShopActivity target, Object source) {
    return new SelectShopActivityBinder<>(target, finder, source);
  }
}
