/*
 * Fills StorageInfoActivity's sixteen fields (list, text views, buttons and layouts) from the
 * layout. Every lookup throws if its id is missing or the view has another type. No click
 * listeners are attached here, so unbind just nulls the activity fields and the target, and can
 * run only once.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class StorageInfoBinding<T extends StorageInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The activity must have set its layout before this runs, or the first missing id throws.
   */
  public StorageInfoBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.expandableListView = finder.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.allCount = finder.findRequiredViewAsType(source, R.id.allCount, "field 'allCount'", TextView.class);
    target.allAmount = finder.findRequiredViewAsType(source, R.id.allAmount, "field 'allAmount'", TextView.class);
    target.revenue = finder.findRequiredViewAsType(source, R.id.revenue, "field 'revenue'", TextView.class);
    // The three buttons are bound as fields only; no listener is attached to them here.
    target.expressTrack = finder.findRequiredViewAsType(source, R.id.expressTrack, "field 'expressTrack'", Button.class);
    target.cancel = finder.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.confirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    target.createtime = finder.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
    // The two layouts are exposed as fields only, with no behaviour attached here.
    target.datetimeLayout = finder.findRequiredViewAsType(source, R.id.datetimeLayout, "field 'datetimeLayout'", LinearLayout.class);
    target.operateLayout = finder.findRequiredViewAsType(source, R.id.operateLayout, "field 'operateLayout'", LinearLayout.class);
    target.datetime = finder.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.datetimeLabel = finder.findRequiredViewAsType(source, R.id.datetimeLabel, "field 'datetimeLabel'", TextView.class);
    target.enterOrderCode = finder.findRequiredViewAsType(source, R.id.enterOrderCode, "field 'enterOrderCode'", TextView.class);
    target.createPerson = finder.findRequiredViewAsType(source, R.id.createPerson, "field 'createPerson'", TextView.class);
    target.warehouseName = finder.findRequiredViewAsType(source, R.id.warehouseName, "field 'warehouseName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views from the activity; the binding keeps no view
    // references of its own.
    target.expandableListView = null;
    target.status = null;
    target.allCount = null;
    target.allAmount = null;
    target.revenue = null;
    target.expressTrack = null;
    target.cancel = null;
    target.confirm = null;
    target.createtime = null;
    target.datetimeLayout = null;
    target.operateLayout = null;
    target.datetime = null;
    target.datetimeLabel = null;
    target.enterOrderCode = null;
    target.createPerson = null;
    target.warehouseName = null;

    this.target = null;
  }
}
