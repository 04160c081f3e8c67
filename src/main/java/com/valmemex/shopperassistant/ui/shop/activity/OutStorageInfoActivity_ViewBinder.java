/*
 * ButterKnife view binder for OutStorageInfoActivity. bind casts the untyped target and forwards
 * to bindActivity, whose binder object is returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding for OutStorageInfoActivity is delegated to OutStorageInfoActivityBinder, built with
 * the target, finder and source.
 */
public final class OutStorageInfoActivity_ViewBinder
        implements ViewBinder {

    public Unbinder bindActivity(Finder finder, OutStorageInfoActivity target,
                                 Object source) {
        Unbinder unbinder = new com.valmemex.shopperassistant.ui.shop.activity.OutStorageInfoActivityBinder<OutStorageInfoActivity>(target, finder, source);

        return unbinder;
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast throws ClassCastException if the target is not an OutStorageInfoActivity.
        return bindActivity(finder, (OutStorageInfoActivity)target, source);
    }
}
