/*
 * Sets a list fragment's refreshLayout and recyclerView from its inflated view when ButterKnife
 * binds it and nulls them on unbind; AppBaseListFragment_ViewBinder creates it, and a subclass
 * binder can extend it and reach its own fields through target.
 */
package com.valmemex.shopperassistant.base;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valmemex.shopperassistant.R;

/**
 * Binds the list views shared by every AppBaseListFragment; subclass binders extend it.
 */
public class AppBaseListFragmentUnbinder<T extends AppBaseListFragment> implements Unbinder {

    protected T target;

    public AppBaseListFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Both ids are required, so every layout of a list fragment must contain them.
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.refreshLayout = null;
        target.recyclerView = null;
        this.target = null;
    }
}
