/*
 * Stores the confirm button and the left and right recycler views of
 * SelectCommodityCategoryActivity in its fields, with no click handling. unbind() nulls all three
 * and then drops the target, so a second call throws IllegalStateException.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class SelectCommodityCategoryActivityBinder<T extends SelectCommodityCategoryActivity> implements Unbinder {
  protected T target;

  public SelectCommodityCategoryActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails at once, naming the field, if the layout lacks the id or holds a
    // different view class there.
    target.confirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    target.left = finder.findRequiredViewAsType(source, R.id.left, "field 'left'", RecyclerView.class);
    target.right = finder.findRequiredViewAsType(source, R.id.right, "field 'right'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirm = null;
    target.left = null;
    target.right = null;

    this.target = null;
  }
}
