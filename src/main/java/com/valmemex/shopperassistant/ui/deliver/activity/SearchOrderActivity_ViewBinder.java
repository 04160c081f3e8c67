/*
 * Gives ButterKnife its entry point for a SearchOrderActivity, returning a new
 * SearchOrderActivityBinder whose unbind clears the bindings.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchOrderActivity_ViewBinder implements ViewBinder<SearchOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchOrderActivity target, Object source) {
    return new SearchOrderActivityBinder<>(target, finder, source);
  }
}
