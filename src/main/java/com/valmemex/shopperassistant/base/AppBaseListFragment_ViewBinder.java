package com.valmemex.shopperassistant.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for list fragments that have no binder of their own.
 */
public final class AppBaseListFragment_ViewBinder implements ViewBinder<AppBaseListFragment> {
    @Override
    public Unbinder bind(Finder finder, AppBaseListFragment target, Object source) {
        return new AppBaseListFragmentUnbinder<>(target, finder, source);
    }
}
