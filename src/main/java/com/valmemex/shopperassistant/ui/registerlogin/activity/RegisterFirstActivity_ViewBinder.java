package com.valmemex.shopperassistant.ui.registerlogin.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. All field and click binding is delegated to RegisterFirstBinding.
 */
public final class RegisterFirstActivity_ViewBinder implements ViewBinder<RegisterFirstActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterFirstActivity target, Object source) {
    return new RegisterFirstBinding<>(target, finder, source);
  }
}
