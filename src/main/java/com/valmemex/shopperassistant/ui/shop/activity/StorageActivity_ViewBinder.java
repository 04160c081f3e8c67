/*
 * Butter Knife view binder for StorageActivity. bind returns a StorageBinding, made from the
 * target, finder and source, as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StorageActivity_ViewBinder implements ViewBinder<StorageActivity> {
  @Override
  public Unbinder bind(Finder finder, StorageActivity target, Object source) {
    return new StorageBinding<>(target, finder, source);
  }
}
