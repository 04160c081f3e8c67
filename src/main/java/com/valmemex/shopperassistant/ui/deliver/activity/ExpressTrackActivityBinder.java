/*
 * Binds the express-tracking screen's status, waybill number, address, courier and image views
 * onto an ExpressTrackActivity, after the base list-activity bindings, and clears them again on
 * unbind.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class ExpressTrackActivityBinder<T extends ExpressTrackActivity> extends AppBaseListActivityUnbinder<T> {

  /**
   * Each lookup is required, so if the layout lacks one of these ids binding fails here instead of
   * leaving a null field.
   */
  public ExpressTrackActivityBinder(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.state = finder.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.wayBillNo = finder.findRequiredViewAsType(source, R.id.wayBillNo, "field 'wayBillNo'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.expressCompany = finder.findRequiredViewAsType(source, R.id.expressCompany, "field 'expressCompany'", TextView.class);
    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() so these fields can still be cleared even if
    // the base unbind drops its own reference.
    final ExpressTrackActivity target = this.target;

    super.unbind();

    target.state = null;
    target.wayBillNo = null;
    target.address = null;
    target.expressCompany = null;
    target.image = null;
  }
}
