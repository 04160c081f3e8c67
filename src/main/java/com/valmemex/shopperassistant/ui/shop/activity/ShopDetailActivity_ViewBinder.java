/*
 * Butter Knife view binder for ShopDetailActivity; bind passes the target, finder and source to
 * ShopDetailBinding and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopDetailActivity_ViewBinder implements ViewBinder<ShopDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ShopDetailActivity target, Object source) {
    return new ShopDetailBinding<>(target, finder, source);
  }
}
