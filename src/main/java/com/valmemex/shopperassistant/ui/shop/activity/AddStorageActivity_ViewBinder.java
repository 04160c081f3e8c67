package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point that creates a fresh AddStorageActivityBinder for each bind call.
 */
public final class AddStorageActivity_ViewBinder implements ViewBinder<AddStorageActivity> {
  @Override
  public Unbinder bind(Finder finder, AddStorageActivity target, Object source) {
    return new AddStorageActivityBinder<>(target, finder, source);
  }
}
