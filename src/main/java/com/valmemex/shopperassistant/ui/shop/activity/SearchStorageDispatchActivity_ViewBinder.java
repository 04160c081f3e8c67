/*
 * Binds views by returning a SearchStorageDispatchActivityBinder built from the target activity,
 * finder and source, and that binder serves as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SearchStorageDispatchActivity_ViewBinder implements ViewBinder<SearchStorageDispatchActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchStorageDispatchActivity target, Object source) {
    return new SearchStorageDispatchActivityBinder<>(target, finder, source);
  }
}
