/*
 * Extends the shared list-activity binder for SearchCommodityActivity. The parent constructor runs
 * first with the same finder and source. This class then binds the search EditText and sends taps
 * on the search view to target.onClick(view).
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class SearchCommodityActivityBinder<T extends SearchCommodityActivity> extends AppBaseListActivityUnbinder<T> {
  private View searchButton;

  public SearchCommodityActivityBinder(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.searchEt = finder.findRequiredViewAsType(source, R.id.searchET, "field 'searchEt'", EditText.class);
    searchButton = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    searchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the activity's own field can still be cleared through this
    // local whatever the parent does with its reference.
    SearchCommodityActivity target = (SearchCommodityActivity) this.target;

    super.unbind();
    target.searchEt = null;

    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
