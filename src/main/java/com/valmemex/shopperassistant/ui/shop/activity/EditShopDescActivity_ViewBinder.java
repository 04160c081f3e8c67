/*
 * Binds an EditShopDescActivity by returning a new EditShopDescActivityBinder built from the
 * target, finder and source, which serves as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditShopDescActivity_ViewBinder implements ViewBinder<EditShopDescActivity> {
  @Override
  public Unbinder bind(Finder finder, EditShopDescActivity target, Object source) {
    return new EditShopDescActivityBinder<>(target, finder, source);
  }
}
