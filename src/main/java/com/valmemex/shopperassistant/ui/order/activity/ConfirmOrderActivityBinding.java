package com.valmemex.shopperassistant.ui.order.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

/**
 * Binds a ConfirmOrderActivity's expandable list, its two amount text views and a selection
 * layout, and sends clicks on the confirm view to onClick(View). The confirm view is kept in a
 * private field because the activity never receives it, and unbind() needs it to detach the
 * listener. unbind() clears the four activity fields, drops the listener and view, and nulls the
 * target, so a second call throws.
 */
public class ConfirmOrderActivityBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  public ConfirmOrderActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.expandableListView = finder.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.amountNumber = finder.findRequiredViewAsType(source, R.id.amountNumber, "field 'amountNumber'", TextView.class);
    target.amountPrice = finder.findRequiredViewAsType(source, R.id.amountPrice, "field 'amountPrice'", TextView.class);
    target.selectCommodity = finder.findRequiredViewAsType(source, R.id.selectCommodity, "field 'selectCommodity'", LinearLayout.class);
    // The description names the method, not a field, because this view is found only to attach the
    // click handler.
    confirmView = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;
    target.amountNumber = null;
    target.amountPrice = null;
    target.selectCommodity = null;

    // The listener captures the final target parameter, so it must be removed for the activity to
    // be let go.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
