/*
 * ButterKnife binder for ForgetPasswordActivity: bind forwards to createUnbinder, which builds a
 * ForgetPasswordBinding from the target, finder and source and returns it as the Unbinder for
 * later release.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPasswordActivity_ViewBinder implements ViewBinder<ForgetPasswordActivity> {
  @Override public Unbinder bind(Finder finder, ForgetPasswordActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ForgetPasswordActivity target, Object source) {
    return new ForgetPasswordBinding<>(target, finder, source);
  }
}
