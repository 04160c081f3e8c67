/*
 * Wires SearchStorageDispatchActivity after the shared list-activity binder has run. The recycler
 * view, the search EditText and the search TextView go into the activity's fields. The search
 * TextView's taps reach target.onClick(), and the left bar view's taps reach target.back().
 * unbind() first lets the parent clean up, then nulls the three fields and detaches both
 * listeners.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class SearchStorageDispatchActivityBinder<T extends SearchStorageDispatchActivity> extends AppBaseListActivityUnbinder<T> {
  private View searchTvButton;

  private View backButton;

  public SearchStorageDispatchActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.wareHoustRV = finder.findRequiredViewAsType(source, R.id.wareHouseRV, "field 'wareHoustRV'", RecyclerView.class);
    target.searchET = finder.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    View view;
    // The description names both the field and the method, because the single view found here
    // feeds both.
    view = finder.findRequiredView(source, R.id.searchTV, "field 'searchTV' and method 'onClick'");
    target.searchTV = finder.castView(view, R.id.searchTV, "field 'searchTV'", TextView.class);
    searchTvButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    backButton = finder.findRequiredView(source, R.id.tv_bar_left, "method 'back'");
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // The cast gives access to the subclass fields, and the local keeps working whatever
    // super.unbind() does to this.target.
    SearchStorageDispatchActivity target = (SearchStorageDispatchActivity) this.target;

    super.unbind();
    target.wareHoustRV = null;
    target.searchET = null;
    target.searchTV = null;

    searchTvButton.setOnClickListener(null);
    searchTvButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
