/*
 * Binds CustomerActivity's refresh layout and recycler view, both required, and nulls them on
 * unbind. After the first unbind the target is gone, so a second call throws
 * IllegalStateException.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valmemex.shopperassistant.R;

public class CustomerActivityBinding<T extends CustomerActivity> implements Unbinder {
  protected T target;

  public CustomerActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The found view is cast to the RefreshLayout interface, so the view with this id must
    // implement it.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
