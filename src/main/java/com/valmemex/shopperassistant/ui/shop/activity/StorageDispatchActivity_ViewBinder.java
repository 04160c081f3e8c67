/*
 * Butter Knife view binder for StorageDispatchActivity. bind returns a StorageDispatchBinding,
 * made from the target, finder and source, as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StorageDispatchActivity_ViewBinder implements ViewBinder<StorageDispatchActivity> {
  @Override
  public Unbinder bind(Finder finder, StorageDispatchActivity target, Object source) {
    return new StorageDispatchBinding<>(target, finder, source);
  }
}
