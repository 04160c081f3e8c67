/*
 * A ButterKnife binder for CreateShopFailActivity: bind passes the target, finder and source to a
 * new CreateShopFailBinding and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateShopFailActivity_ViewBinder implements ViewBinder<CreateShopFailActivity> {
  @Override
  public Unbinder bind(Finder finder, CreateShopFailActivity target, Object source) {
    return new CreateShopFailBinding<>(target, finder, source);
  }
}
