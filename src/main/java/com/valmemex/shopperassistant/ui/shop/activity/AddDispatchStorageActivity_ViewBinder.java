/*
 * Binds an AddDispatchStorageActivity's views by returning an AddDispatchStorageActivityBinder
 * built from the target, finder and source it receives.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddDispatchStorageActivity_ViewBinder implements ViewBinder<AddDispatchStorageActivity> {
  @Override
  public Unbinder bind(Finder finder, AddDispatchStorageActivity target, Object source) {
    return new AddDispatchStorageActivityBinder<>(target, finder, source);
  }
}
