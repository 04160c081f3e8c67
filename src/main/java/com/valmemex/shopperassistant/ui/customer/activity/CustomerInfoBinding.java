/*
 * Looks up four TextViews by id through the ButterKnife Finder and stores them on a customer info
 * activity; unbind clears them. There are no click handlers, so unbinding only nulls fields. A
 * missing id or a wrong view type fails inside the Finder during construction.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class CustomerInfoBinding<T extends CustomerInfoActivity> implements Unbinder {
  protected T activity;

  public CustomerInfoBinding(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    activity.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    activity.area = finder.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    activity.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    // A second unbind throws, since the reference is nulled at the end of the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.name = null;
    activity.phone = null;
    activity.area = null;
    activity.address = null;

    this.activity = null;
  }
}
