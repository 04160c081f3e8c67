/*
 * Fills StorageDispatchInfoActivity's list and text fields from the layout; no click listeners are
 * attached, so unbind only nulls the fields and the target. Every lookup throws if its id is
 * absent.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class StorageDispatchInfoBinding<T extends StorageDispatchInfoActivity> implements Unbinder {
  protected T target;

  /**
   * With no listeners bound, nothing is kept but the target, and the views never hold the
   * activity.
   */
  public StorageDispatchInfoBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each call checks both that the id exists and that the view has the stated type, naming the
    // field in the error message.
    target.expandableListView = finder.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.allCount = finder.findRequiredViewAsType(source, R.id.allCount, "field 'allCount'", TextView.class);
    target.createtime = finder.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
    target.orderNo = finder.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.createPerson = finder.findRequiredViewAsType(source, R.id.createPerson, "field 'createPerson'", TextView.class);
    target.from = finder.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    target.to = finder.findRequiredViewAsType(source, R.id.to, "field 'to'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;
    target.status = null;
    target.allCount = null;
    target.createtime = null;
    target.orderNo = null;
    target.createPerson = null;
    target.from = null;
    target.to = null;

    this.target = null;
  }
}
