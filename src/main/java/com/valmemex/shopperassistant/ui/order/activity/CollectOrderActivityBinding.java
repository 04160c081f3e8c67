/*
 * Binds a CollectOrderActivity's pager, layout and indicator fields, and routes clicks on the
 * share and confirm views to its onclick(View). Both listeners call the same method, so the
 * activity must tell the buttons apart by the view passed in. The binding keeps both clickable
 * views so unbind() can detach their listeners. unbind() then nulls the activity fields and the
 * target, and it can run only once.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.CircleIndicator;

public class CollectOrderActivityBinding<T extends CollectOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove the listener; the activity has no field for this view.
   */
  private View shareView;

  private View confirmView;

  public CollectOrderActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.linearlayout = finder.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.circleIndicator = finder.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
    shareView = finder.findRequiredView(source, R.id.share, "method 'onclick'");
    // DebouncingOnClickListener ignores a click that arrives before an earlier one has been
    // handled, so a quick double tap on share calls onclick only once.
    shareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
    confirmView = finder.findRequiredView(source, R.id.confirm, "method 'onclick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.linearlayout = null;
    target.circleIndicator = null;

    // Removing the listener first stops the view from holding the anonymous class, which captures
    // the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
