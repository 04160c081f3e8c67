/*
 * ButterKnife view binder for OutStorageOfflineInfoActivity. bind casts the untyped target and
 * forwards to bindActivity, which returns its binder object as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding for OutStorageOfflineInfoActivity is delegated to OutStorageOfflineInfoActivityBinder,
 * built with the target, finder and source.
 */
public final class OutStorageOfflineInfoActivity_ViewBinder
        implements ViewBinder {

    public Unbinder bindActivity(Finder finder,
                                 OutStorageOfflineInfoActivity target, Object source) {
        Unbinder unbinder = new com.valmemex.shopperassistant.ui.shop.activity.OutStorageOfflineInfoActivityBinder<OutStorageOfflineInfoActivity>(target, finder, source);

        return unbinder;
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException if the target is some other type.
        return bindActivity(finder, (OutStorageOfflineInfoActivity)target, source);
    }
}
