/*
 * Implements ButterKnife's ViewBinder for WalletActivity by passing finder, target and source to a
 * new WalletActivityBinder, which is returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WalletActivity_ViewBinder implements ViewBinder<WalletActivity> {
  @Override
  public Unbinder bind(Finder finder, WalletActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, WalletActivity target, Object source) {
    return new WalletActivityBinder<WalletActivity>(target, finder, source);
  }
}
