/*
 * Binds the single RecyclerView of the inventory-info screen into an InventoryInfoActivity.
 * unbind() nulls it and the target, and a second call throws.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class InventoryInfoActivityBinder<T extends InventoryInfoActivity> implements Unbinder {
  protected T target;

  public InventoryInfoActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view that is not a RecyclerView throws IllegalStateException naming the
    // field.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;

    this.target = null;
  }
}
