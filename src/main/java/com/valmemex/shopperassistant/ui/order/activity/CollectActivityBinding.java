/*
 * Binds three views from the layout source onto a CollectActivity: its list and its two text
 * views. The constructor looks each view up through Butter Knife's Finder, which fails when a
 * required view is missing or has the wrong type. unbind() nulls those fields and then
 * this.target, so it works once per binding.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class CollectActivityBinding<T extends CollectActivity> implements Unbinder {
  protected T target;

  public CollectActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.orderNo = finder.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.amount = finder.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run, so a second call fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.orderNo = null;
    target.amount = null;

    this.target = null;
  }
}
