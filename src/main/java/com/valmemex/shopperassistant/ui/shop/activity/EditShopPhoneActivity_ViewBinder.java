/*
 * Binds an EditShopPhoneActivity by returning a new EditShopPhoneActivityBinder built from the
 * target, finder and source, which then serves as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditShopPhoneActivity_ViewBinder implements ViewBinder<EditShopPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, EditShopPhoneActivity target, Object source) {
    return new EditShopPhoneActivityBinder<>(target, finder, source);
  }
}
