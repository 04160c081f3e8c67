/*
 * Serves as RegisterSecondActivity's ButterKnife entry point by returning a new
 * RegisterSecondBinding as its Unbinder.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterSecondActivity_ViewBinder implements ViewBinder<RegisterSecondActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterSecondActivity target, Object source) {
    return new RegisterSecondBinding<>(target, finder, source);
  }
}
