/*
 * Supplies the ButterKnife view binder for AddCommodityActivity: bind passes the target, finder
 * and source to AddCommodityActivityBinder, which serves as the returned Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddCommodityActivity_ViewBinder implements ViewBinder<AddCommodityActivity> {
  @Override
  public Unbinder bind(Finder finder, final AddCommodityActivity target, Object source) {
    return new AddCommodityActivityBinder<>(target, finder, source);
  }
}
