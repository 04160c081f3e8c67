/*
 * Implements ButterKnife's ViewBinder for WalletDetailActivity by passing finder, target and
 * source to a new WalletDetailActivityBinder, which is returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WalletDetailActivity_ViewBinder implements ViewBinder<WalletDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, WalletDetailActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, WalletDetailActivity target, Object source) {
    return new WalletDetailActivityBinder<WalletDetailActivity>(target, finder, source);
  }
}
