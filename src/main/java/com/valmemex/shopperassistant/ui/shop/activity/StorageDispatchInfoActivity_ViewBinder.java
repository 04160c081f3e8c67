/*
 * Connects StorageDispatchInfoActivity to ButterKnife's ViewBinder contract: bind forwards to
 * createUnbinder, which wraps the target, finder and source in a new StorageDispatchInfoBinding
 * and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StorageDispatchInfoActivity_ViewBinder implements ViewBinder<StorageDispatchInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, StorageDispatchInfoActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, StorageDispatchInfoActivity target,
      Object source) {
    return new StorageDispatchInfoBinding<>(target, finder, source);
  }
}
