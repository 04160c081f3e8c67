/*
 * Extends the shared list-activity binding with a search box and a search button for
 * SearchCommodityForOrderActivity. The superclass constructor runs first, and the subclass then
 * adds the two fields and a click listener that calls the activity's onClick(View). unbind() does
 * the superclass cleanup first, then clears the fields added here.
 */
package com.valmemex.shopperassistant.ui.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class SearchCommodityForOrderActivityBinding<T extends SearchCommodityForOrderActivity> extends AppBaseListActivityUnbinder<T> {
  private View searchView;

  public SearchCommodityForOrderActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.searchET = finder.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    // One lookup serves as both the search field and the click source; castView then checks that
    // the view is a TextView.
    View view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind() {
    // The target is read into a local before super.unbind(), so this method still reaches the
    // activity whatever the superclass does with the shared field.
    SearchCommodityForOrderActivity target = (SearchCommodityForOrderActivity) this.target;
    super.unbind();

    target.searchET = null;
    target.search = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
