/*
 * Butter Knife binder for ShopFragment: bind wraps the target, finder and source in a
 * ShopFragmentBinding returned as Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopFragment_ViewBinder implements ViewBinder<ShopFragment> {
    @Override
    public Unbinder bind(Finder finder, ShopFragment target, Object source) {
        return new ShopFragmentBinding<>(target, finder, source);
    }
}
