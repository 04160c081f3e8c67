/*
 * Connects Butter Knife to SelectCommodityForOrderActivity: bind returns a
 * SelectCommodityForOrderActivityBinding built from target, finder and source, which serves as the
 * Unbinder.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCommodityForOrderActivity_ViewBinder implements ViewBinder<SelectCommodityForOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCommodityForOrderActivity target, Object source) {
    return new SelectCommodityForOrderActivityBinding<>(target, finder, source);
  }
}
