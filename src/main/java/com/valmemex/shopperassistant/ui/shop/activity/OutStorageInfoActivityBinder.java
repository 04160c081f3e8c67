/*
 * Fills twelve view fields of OutStorageInfoActivity from the inflated layout and clears them
 * again in unbind(). The constructor has to run after source already holds the layout, because
 * every lookup is required: a missing id, or a view of the wrong class, makes Butter Knife throw
 * with the quoted field name in its message. No listeners are installed, so unbind() only nulls
 * the fields and the stored target.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class OutStorageInfoActivityBinder<T extends OutStorageInfoActivity> implements Unbinder {
  protected T target;

  public OutStorageInfoActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The third argument only names the field in the error raised when the view is absent or has
    // another type.
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.receiveName = finder.findRequiredViewAsType(source, R.id.receiveName, "field 'receiveName'", TextView.class);
    target.receiveAddress = finder.findRequiredViewAsType(source, R.id.receiveAddress, "field 'receiveAddress'", TextView.class);
    target.receiveMobile = finder.findRequiredViewAsType(source, R.id.receiveMobile, "field 'receiveMobile'", TextView.class);
    target.orderId = finder.findRequiredViewAsType(source, R.id.orderId, "field 'orderId'", TextView.class);
    target.datetime = finder.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.allCount = finder.findRequiredViewAsType(source, R.id.allCount, "field 'allCount'", TextView.class);
    target.allAmount = finder.findRequiredViewAsType(source, R.id.allAmount, "field 'allAmount'", TextView.class);
    target.revenue = finder.findRequiredViewAsType(source, R.id.revenue, "field 'revenue'", TextView.class);
    target.expressTrack = finder.findRequiredViewAsType(source, R.id.expressTrack, "field 'expressTrack'", Button.class);
    target.operateLayout = finder.findRequiredViewAsType(source, R.id.operateLayout, "field 'operateLayout'", LinearLayout.class);
    target.expandableListView = finder.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice: after a successful unbind() target is null, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status = null;
    target.receiveName = null;
    target.receiveAddress = null;
    target.receiveMobile = null;
    target.orderId = null;
    target.datetime = null;
    target.allCount = null;
    target.allAmount = null;
    target.revenue = null;
    target.expressTrack = null;
    target.operateLayout = null;
    target.expandableListView = null;

    // Dropping the reference means this binder no longer keeps the activity reachable.
    this.target = null;
  }
}
