/*
 * Connects StorageInfoActivity to ButterKnife's ViewBinder contract: bind forwards to
 * createUnbinder, which wraps the target, finder and source in a new StorageInfoBinding and
 * returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StorageInfoActivity_ViewBinder implements ViewBinder<StorageInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, StorageInfoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, StorageInfoActivity target,
      Object source) {
    return new StorageInfoBinding<>(target, finder, source);
  }
}
