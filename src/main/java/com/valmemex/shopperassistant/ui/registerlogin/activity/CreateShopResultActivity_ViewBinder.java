/*
 * ButterKnife binder for CreateShopResultActivity: bind forwards to createUnbinder, which builds a
 * CreateShopResultBinding from the target, finder and source and returns it as the Unbinder for
 * later release.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreateShopResultActivity_ViewBinder implements ViewBinder<CreateShopResultActivity> {
  @Override public Unbinder bind(Finder finder, CreateShopResultActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CreateShopResultActivity target, Object source) {
    return new CreateShopResultBinding<>(target, finder, source);
  }
}
