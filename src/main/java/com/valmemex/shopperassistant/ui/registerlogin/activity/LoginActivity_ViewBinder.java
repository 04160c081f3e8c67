/*
 * ButterKnife binder for LoginActivity: bind forwards to createUnbinder, which builds a
 * LoginBinding from the target, finder and source and returns it as the Unbinder for later
 * release.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, LoginActivity target, Object source) {
    return new LoginBinding<>(target, finder, source);
  }
}
