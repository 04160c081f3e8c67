/*
 * Connects Butter Knife to SearchCommodityForOrderActivity: bind returns a
 * SearchCommodityForOrderActivityBinding built from target, finder and source, which serves as the
 * Unbinder.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCommodityForOrderActivity_ViewBinder implements ViewBinder<SearchCommodityForOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchCommodityForOrderActivity target, Object source) {
    return new SearchCommodityForOrderActivityBinding<>(target, finder, source);
  }
}
