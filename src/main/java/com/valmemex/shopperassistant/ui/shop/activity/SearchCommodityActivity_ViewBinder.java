/*
 * Butter Knife view binder for the commodity search screen, returning a new
 * SearchCommodityActivityBinder built from target, finder and source.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCommodityActivity_ViewBinder implements ViewBinder<SearchCommodityActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchCommodityActivity target, Object source) {
    return new SearchCommodityActivityBinder<>(target, finder, source);
  }
}
