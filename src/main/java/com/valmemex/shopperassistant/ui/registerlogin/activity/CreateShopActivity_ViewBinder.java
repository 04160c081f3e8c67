/*
 * A ButterKnife binder for CreateShopActivity: bind wraps the target, finder and source in a new
 * CreateShopActivityUnbinder and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateShopActivity_ViewBinder implements ViewBinder<CreateShopActivity> {
  @Override
  public Unbinder bind(Finder finder, CreateShopActivity target, Object source) {
    return new CreateShopActivityUnbinder<>(target, finder, source);
  }
}
