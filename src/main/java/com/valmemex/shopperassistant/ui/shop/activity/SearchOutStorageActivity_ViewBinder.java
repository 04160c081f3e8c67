/*
 * Butter Knife view binder that wraps the activity, finder and source in a
 * SearchOutStorageActivityBinder, returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchOutStorageActivity_ViewBinder implements ViewBinder<SearchOutStorageActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchOutStorageActivity target, Object source) {
    return new SearchOutStorageActivityBinder<>(target, finder, source);
  }
}
