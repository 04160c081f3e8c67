/*
 * Binds views for SelectCommodityForDispatchActivity by passing the target, finder and source to a
 * new SelectCommodityForDispatchActivityBinder, which is returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectCommodityForDispatchActivity_ViewBinder implements ViewBinder<SelectCommodityForDispatchActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectCommodityForDispatchActivity target, Object source) {
    return new SelectCommodityForDispatchActivityBinder<>(target, finder, source);
  }
}
