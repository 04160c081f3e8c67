/*
 * Binds the dispatch-storage screen's views by id into an AddDispatchStorageActivity and sends
 * taps on the confirm view to the activity's no-argument submit(). The constructor fills nine view
 * fields and keeps the confirm view. unbind() nulls those fields, detaches the confirm listener
 * and clears target, so a second call throws.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class AddDispatchStorageActivityBinder<T extends AddDispatchStorageActivity> implements Unbinder {
  protected T target;

  /**
   * Only the confirm view is kept here because the activity has no field for it. This reference is
   * the only way unbind() can reach it.
   */
  private View confirmView;

  public AddDispatchStorageActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.selectCommodity = finder.findRequiredViewAsType(source, R.id.selectCommodity, "field 'selectCommodity'", LinearLayout.class);
    target.selectHouse = finder.findRequiredViewAsType(source, R.id.selectHouse, "field 'selectHouse'", LinearLayout.class);
    target.fromSpinner = finder.findRequiredViewAsType(source, R.id.fromSpinner, "field 'fromSpinner'", Spinner.class);
    target.toSpinner = finder.findRequiredViewAsType(source, R.id.toSpinner, "field 'toSpinner'", Spinner.class);
    target.fromLabel = finder.findRequiredViewAsType(source, R.id.fromLabel, "field 'fromLabel'", TextView.class);
    target.toLabel = finder.findRequiredViewAsType(source, R.id.toLabel, "field 'toLabel'", TextView.class);
    target.expandableListView = finder.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.amountNumber = finder.findRequiredViewAsType(source, R.id.amountNumber, "field 'amountNumber'", TextView.class);
    target.amountPrice = finder.findRequiredViewAsType(source, R.id.amountPrice, "field 'amountPrice'", TextView.class);
    // The confirm view is needed only for its listener, so it is not cast. A missing id still
    // throws, and the message names method 'submit'.
    View view = finder.findRequiredView(source, R.id.confirm, "method 'submit'");
    confirmView = view;
    // submit() receives no view. Debouncing drops a repeat tap that lands before clicks are
    // re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a repeated call, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.selectCommodity = null;
    target.selectHouse = null;
    target.fromSpinner = null;
    target.toSpinner = null;
    target.fromLabel = null;
    target.toLabel = null;
    target.expandableListView = null;
    target.amountNumber = null;
    target.amountPrice = null;

    // Detaching the listener releases the anonymous listener, which captures the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
