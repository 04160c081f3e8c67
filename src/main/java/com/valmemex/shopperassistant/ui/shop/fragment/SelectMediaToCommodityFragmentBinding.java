/*
 * Binds the single recyclerView field of a SelectMediaToCommodityFragment from source on
 * construction and clears it on unbind.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class SelectMediaToCommodityFragmentBinding<T extends SelectMediaToCommodityFragment> implements Unbinder {
    protected T target;

    public SelectMediaToCommodityFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        // If source lacks R.id.recyclerView, or that view is not a RecyclerView, the lookup fails
        // during construction, so the fragment never ends up holding a missing list.
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
