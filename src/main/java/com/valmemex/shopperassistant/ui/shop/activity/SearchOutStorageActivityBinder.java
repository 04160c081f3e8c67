/*
 * Binds SearchOutStorageActivity on top of the shared list-activity binder. A recycler view, a
 * search EditText and a search TextView are stored in the activity. Taps on the search TextView
 * call target.onClick() with no argument, and taps on the left bar view call target.back().
 * unbind() runs the parent's unbind first, then clears the three fields and both listeners.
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

public class SearchOutStorageActivityBinder<T extends SearchOutStorageActivity> extends AppBaseListActivityUnbinder<T> {
  private View searchTvButton;

  private View backButton;

  public SearchOutStorageActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.wareHoustRV = finder.findRequiredViewAsType(source, R.id.wareHouseRV, "field 'wareHoustRV'", RecyclerView.class);
    target.searchET = finder.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    View view;
    // One lookup serves both the searchTV field and its click handler, so the view is found once
    // and reused.
    view = finder.findRequiredView(source, R.id.searchTV, "field 'searchTV' and method 'onClick'");
    // castView checks that the view is a TextView, and throws with the field name if it is not.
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
    SearchOutStorageActivity target = (SearchOutStorageActivity) this.target;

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
