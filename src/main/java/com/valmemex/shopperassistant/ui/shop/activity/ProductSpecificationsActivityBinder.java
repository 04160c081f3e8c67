/*
 * Looks up the size and color recycler views for ProductSpecificationsManagementActivity and
 * stores them in its fields. unbind() nulls both fields and then the binder's own reference to the
 * activity.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ProductSpecificationsActivityBinder<T extends ProductSpecificationsManagementActivity> implements Unbinder {
  protected T target;

  public ProductSpecificationsActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.sizeRecyclerView = finder.findRequiredViewAsType(source, R.id.sizeRecyclerView, "field 'sizeRecyclerView'", RecyclerView.class);
    target.colorRecyclerView = finder.findRequiredViewAsType(source, R.id.colorRecyclerView, "field 'colorRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sizeRecyclerView = null;
    target.colorRecyclerView = null;

    this.target = null;
  }
}
