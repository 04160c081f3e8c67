/*
 * Butter Knife view binder for the warehouse search screen, returning a new
 * SearchByWarehouseActivityBinder built from target, finder and source.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchByWarehouseActivity_ViewBinder implements ViewBinder<SearchByWarehouseActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchByWarehouseActivity target, Object source) {
    return new SearchByWarehouseActivityBinder<>(target, finder, source);
  }
}
