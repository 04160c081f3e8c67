/*
 * Casts the target to ExpressWalletTopupActivity and delegates to createUnbinder. createUnbinder
 * constructs an ExpressWalletTopupUnbinder from the target, finder and source.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExpressWalletTopupActivity_ViewBinder implements ViewBinder {
    public Unbinder createUnbinder(final Finder finder, ExpressWalletTopupActivity target, Object source) {
        return new ExpressWalletTopupUnbinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.createUnbinder(finder, (ExpressWalletTopupActivity)target, source);
    }
}
