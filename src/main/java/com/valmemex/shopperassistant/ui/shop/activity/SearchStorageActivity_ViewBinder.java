/*
 * Butter Knife view binder that wraps the activity, finder and source in a
 * SearchStorageActivityBinder, returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchStorageActivity_ViewBinder implements ViewBinder<SearchStorageActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchStorageActivity target, Object source) {
    return new SearchStorageActivityBinder<>(target, finder, source);
  }
}
