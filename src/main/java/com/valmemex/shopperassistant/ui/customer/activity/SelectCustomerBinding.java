/*
 * Adds a search EditText and a search TextView, both found by id, to what the shared list-activity
 * unbinder binds for a customer selection screen. No click handlers are attached here, so unbind
 * only nulls these two fields after the base unbind.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class SelectCustomerBinding<T extends SelectCustomerActivity> extends AppBaseListActivityUnbinder<T> {
  public SelectCustomerBinding(T activity, Finder finder, Object source) {
    super(activity, finder, source);

    activity.searchET = finder.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    activity.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCustomerActivity target = (SelectCustomerActivity)this.target;
    super.unbind();

    target.searchET = null;
    target.search = null;
  }
}
