/*
 * Binds the search box and search-type spinner of a SearchOrderActivity on top of the base
 * list-activity bindings, and clears both on unbind.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import android.widget.EditText;
import android.widget.Spinner;

import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class SearchOrderActivityBinder<T extends SearchOrderActivity> extends AppBaseListActivityUnbinder<T> {

  public SearchOrderActivityBinder(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the two fields can still be cleared through it afterwards.
    final SearchOrderActivity target = this.target;

    super.unbind();

    target.search = null;
    target.spinner = null;
  }
}
