/*
 * Butter Knife binding entry point: bind creates an EditShopAddressActivityBinder for the target,
 * finder and source, and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditShopAddressActivity_ViewBinder implements ViewBinder<EditShopAddressActivity> {
  @Override
  public Unbinder bind(Finder finder, EditShopAddressActivity target, Object source) {
    return new EditShopAddressActivityBinder<>(target, finder, source);
  }
}
