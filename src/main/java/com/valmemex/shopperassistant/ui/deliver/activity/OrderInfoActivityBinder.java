/*
 * Wires an OrderInfoActivity to its layout by looking up sixteen views and storing each on a
 * target field. The express-track, cancel and deliver buttons also get a debounced click listener
 * that forwards to the target's single onClick. Those three button views are kept in this binder
 * so unbind can detach their listeners. unbind clears every target field, removes the listeners
 * and drops the target, so a second call throws because target is then null.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class OrderInfoActivityBinder<T extends OrderInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener installed on it; the target's typed Button field
   * is cleared separately.
   */
  private View expressTrackView;
  private View cancelView;
  private View deliverView;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public OrderInfoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.receiveName = finder.findRequiredViewAsType(source, R.id.receiveName, "field 'receiveName'", TextView.class);
    target.receiveAddress = finder.findRequiredViewAsType(source, R.id.receiveAddress, "field 'receiveAddress'", TextView.class);
    target.receiveMobile = finder.findRequiredViewAsType(source, R.id.receiveMobile, "field 'receiveMobile'", TextView.class);
    target.orderId = finder.findRequiredViewAsType(source, R.id.orderId, "field 'orderId'", TextView.class);
    target.datetime = finder.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.allCount = finder.findRequiredViewAsType(source, R.id.allCount, "field 'allCount'", TextView.class);
    target.allAmount = finder.findRequiredViewAsType(source, R.id.allAmount, "field 'allAmount'", TextView.class);
    target.revenue = finder.findRequiredViewAsType(source, R.id.revenue, "field 'revenue'", TextView.class);
    // Found as a plain View first so the same instance can be cast for the field and also receive
    // the listener; the description names both uses in the error if the id is missing.
    View expressTrackView = finder.findRequiredView(source, R.id.expressTrack, "field 'expressTrack' and method 'onClick'");
    target.expressTrack = finder.castView(expressTrackView, R.id.expressTrack, "field 'expressTrack'", Button.class);
    this.expressTrackView = expressTrackView;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // reaches onClick once; all three buttons share target.onClick, which must tell them apart by
    // view id.
    expressTrackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View cancelView = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(cancelView, R.id.cancel, "field 'cancel'", Button.class);
    this.cancelView = cancelView;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View deliverView = finder.findRequiredView(source, R.id.deliver, "field 'deliver' and method 'onClick'");
    target.deliver = finder.castView(deliverView, R.id.deliver, "field 'deliver'", Button.class);
    this.deliverView = deliverView;
    deliverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.operateLayout = finder.findRequiredViewAsType(source, R.id.operateLayout, "field 'operateLayout'", LinearLayout.class);
    target.cancelReason = finder.findRequiredViewAsType(source, R.id.cancelReason, "field 'cancelReason'", TextView.class);
    target.expandableListView = finder.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind or an unbind after the target was released.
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
    target.cancel = null;
    target.deliver = null;
    target.operateLayout = null;
    target.cancelReason = null;
    target.expandableListView = null;
    target.recyclerView = null;

    // Removing the listeners stops the button views from holding the anonymous classes that
    // capture the activity.
    expressTrackView.setOnClickListener(null);
    expressTrackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    deliverView.setOnClickListener(null);
    deliverView = null;

    this.target = null;
  }
}
