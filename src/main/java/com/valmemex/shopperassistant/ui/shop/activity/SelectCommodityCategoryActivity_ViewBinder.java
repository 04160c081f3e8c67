/*
 * Binds views by returning a SelectCommodityCategoryActivityBinder built from the target activity,
 * finder and source, which serves as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SelectCommodityCategoryActivity_ViewBinder implements ViewBinder<SelectCommodityCategoryActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCommodityCategoryActivity target, Object source) {
    return new SelectCommodityCategoryActivityBinder<>(target, finder, source);
  }
}
