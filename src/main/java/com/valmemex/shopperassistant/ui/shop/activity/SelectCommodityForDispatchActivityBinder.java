/*
 * Adds to the shared list-activity binder for SelectCommodityForDispatchActivity. The two total
 * text views are stored in fields, and both the search view and the confirm view send their taps
 * to the same target.onClick(view). unbind() calls the parent first, then clears the fields and
 * both listeners.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class SelectCommodityForDispatchActivityBinder<T extends SelectCommodityForDispatchActivity> extends AppBaseListActivityUnbinder<T> {
  private View searchButton;

  private View confirmButton;

  public SelectCommodityForDispatchActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.amountPrice = finder.findRequiredViewAsType(source, R.id.amountPrice, "field 'amountPrice'", TextView.class);
    target.amountNumber = finder.findRequiredViewAsType(source, R.id.amountNumber, "field 'amountNumber'", TextView.class);
    searchButton = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    searchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Both listeners call the same method, so only the view passed in tells a confirm tap apart
    // from a search tap.
    confirmButton = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    SelectCommodityForDispatchActivity target = (SelectCommodityForDispatchActivity) this.target;

    // The parent's cleanup runs before this class clears its own fields and listeners.
    super.unbind();
    target.amountPrice = null;
    target.amountNumber = null;

    searchButton.setOnClickListener(null);
    searchButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
