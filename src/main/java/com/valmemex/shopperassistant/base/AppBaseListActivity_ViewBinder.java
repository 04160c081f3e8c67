package com.valmemex.shopperassistant.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for list activities that have no binder of their own.
 */
public final class AppBaseListActivity_ViewBinder implements ViewBinder<AppBaseListActivity> {
    @Override
    public Unbinder bind(Finder finder, AppBaseListActivity target, Object source) {
        return new AppBaseListActivityUnbinder<>(target, finder, source);
    }
}
