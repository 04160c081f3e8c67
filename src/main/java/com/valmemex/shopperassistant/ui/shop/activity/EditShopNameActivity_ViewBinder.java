/*
 * Binds an EditShopNameActivity by returning a new EditShopNameActivityBinder built from the
 * target, finder and source, which serves as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditShopNameActivity_ViewBinder implements ViewBinder<EditShopNameActivity> {
  @Override
  public Unbinder bind(Finder finder, EditShopNameActivity target, Object source) {
    return new EditShopNameActivityBinder<>(target, finder, source);
  }
}
