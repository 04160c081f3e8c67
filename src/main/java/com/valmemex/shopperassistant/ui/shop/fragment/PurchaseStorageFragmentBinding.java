/*
 * Looks up the pager and tab strip views for a PurchaseStorageFragment at construction and stores
 * them in its fields. unbind nulls those fields and drops the target, so each binding object
 * serves one bind and one unbind.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

public class PurchaseStorageFragmentBinding<T extends PurchaseStorageFragment> implements Unbinder {
    protected T target;

    public PurchaseStorageFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The field tabLayout is filled from the view with id tab, so the field name and the id
        // name differ.
        target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", PagerSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.tabLayout = null;

        this.target = null;
    }
}
