/*
 * Binds fifteen views of OutStorageOfflineInfoActivity into the activity's fields and clears all
 * fifteen in unbind(). They are text views for the order details and totals, a recycler view, a
 * button, and a linear layout together with its related text views. Every lookup is required, so
 * the layout given as source must contain each id with a matching view class, or construction
 * throws before the activity can use any field.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class OutStorageOfflineInfoActivityBinder<T extends OutStorageOfflineInfoActivity> implements Unbinder {
  protected T target;

  public OutStorageOfflineInfoActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each assignment writes straight into the activity's field, so those fields cannot be private
    // in the activity.
    target.status = finder.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.receiveName = finder.findRequiredViewAsType(source, R.id.receiveName, "field 'receiveName'", TextView.class);
    target.receiveAddress = finder.findRequiredViewAsType(source, R.id.receiveAddress, "field 'receiveAddress'", TextView.class);
    target.receiveMobile = finder.findRequiredViewAsType(source, R.id.receiveMobile, "field 'receiveMobile'", TextView.class);
    target.orderId = finder.findRequiredViewAsType(source, R.id.orderId, "field 'orderId'", TextView.class);
    target.datetime = finder.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.amount = finder.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.operate = finder.findRequiredViewAsType(source, R.id.operate, "field 'operate'", Button.class);
    // Each lookup is independent of the others and fails on its own id, so their order does not
    // matter.
    target.noGoodsLayout = finder.findRequiredViewAsType(source, R.id.noGoodsLayout, "field 'noGoodsLayout'", LinearLayout.class);
    target.categoryName = finder.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.noGoodsAmount = finder.findRequiredViewAsType(source, R.id.noGoodsAmount, "field 'noGoodsAmount'", TextView.class);
    target.cancelReason = finder.findRequiredViewAsType(source, R.id.cancelReason, "field 'cancelReason'", TextView.class);
    target.expressNo = finder.findRequiredViewAsType(source, R.id.expressNo, "field 'expressNo'", TextView.class);
    target.entryOrderCode = finder.findRequiredViewAsType(source, R.id.entryOrderCode, "field 'entryOrderCode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind() the stored target is null, so a repeated call stops here with an
    // IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status = null;
    target.receiveName = null;
    target.receiveAddress = null;
    target.receiveMobile = null;
    target.orderId = null;
    target.datetime = null;
    target.amount = null;
    target.recyclerView = null;
    target.operate = null;
    target.noGoodsLayout = null;
    target.categoryName = null;
    target.noGoodsAmount = null;
    target.cancelReason = null;
    target.expressNo = null;
    target.entryOrderCode = null;

    // Cleared last, after every field has been reset through the local copy, which is still valid.
    this.target = null;
  }
}
