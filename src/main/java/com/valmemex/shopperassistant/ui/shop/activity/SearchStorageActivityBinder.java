/*
 * Applies the same wiring as the out-storage search binder to SearchStorageActivity. After the
 * parent binder runs, the wareHoustRV recycler view, searchET and searchTV are stored in the
 * activity. Taps on searchTV go to target.onClick() and taps on the left bar view go to
 * target.back(). unbind() undoes all of this after super.unbind().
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

public class SearchStorageActivityBinder<T extends SearchStorageActivity> extends AppBaseListActivityUnbinder<T> {
  /**
   * Kept so that unbind() can remove the listener; this is the same view object as
   * target.searchTV.
   */
  private View searchTvButton;

  private View backButton;

  public SearchStorageActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.wareHoustRV = finder.findRequiredViewAsType(source, R.id.wareHouseRV, "field 'wareHoustRV'", RecyclerView.class);
    target.searchET = finder.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    View view;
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
    // Captured before the parent unbinds, so this class's three fields can still be nulled
    // afterwards.
    SearchStorageActivity target = (SearchStorageActivity) this.target;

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
