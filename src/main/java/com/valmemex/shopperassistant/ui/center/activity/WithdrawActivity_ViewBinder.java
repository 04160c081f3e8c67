/*
 * Implements ButterKnife's ViewBinder for WithdrawActivity by passing finder, target and source to
 * a new WithdrawActivityBinder, which is returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WithdrawActivity_ViewBinder implements ViewBinder<WithdrawActivity> {
  @Override
  public Unbinder bind(Finder finder, WithdrawActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, WithdrawActivity target, Object source) {
    return new WithdrawActivityBinder<WithdrawActivity>(target, finder, source);
  }
}
