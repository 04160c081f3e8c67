/*
 * Adds, on top of the shared list-activity binding, the two amount text views of
 * SelectCommodityForOrderActivity and click routing for its search and confirm views. Both
 * listeners call the same onClick(View), so the activity must branch on the clicked view. The two
 * views are kept privately only for unbind(). unbind() calls the superclass first, then clears the
 * amount fields and removes both listeners.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class SelectCommodityForOrderActivityBinding<T extends SelectCommodityForOrderActivity> extends AppBaseListActivityUnbinder<T> {
  private View searchView;

  private View confirmView;

  public SelectCommodityForOrderActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.amountPrice = finder.findRequiredViewAsType(source, R.id.amountPrice, "field 'amountPrice'", TextView.class);
    target.amountNumber = finder.findRequiredViewAsType(source, R.id.amountNumber, "field 'amountNumber'", TextView.class);
    // The activity has no field for this view; it is looked up only to attach the debounced click
    // handler.
    searchView = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    confirmView = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind() {
    // Captured before super.unbind() so the subclass fields can still be cleared on the same
    // activity afterwards.
    SelectCommodityForOrderActivity target = (SelectCommodityForOrderActivity) this.target;
    super.unbind();

    target.amountPrice = null;
    target.amountNumber = null;

    // Each listener captures the activity, so it must be removed before the view reference is
    // dropped.
    searchView.setOnClickListener(null);
    searchView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
