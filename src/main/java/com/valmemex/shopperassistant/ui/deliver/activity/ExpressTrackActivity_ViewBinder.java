/*
 * Links ExpressTrackActivity to ButterKnife: bind passes the activity, finder and source to a new
 * ExpressTrackActivityBinder and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.deliver.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExpressTrackActivity_ViewBinder implements ViewBinder<ExpressTrackActivity> {
  @Override
  public Unbinder bind(Finder finder, ExpressTrackActivity target, Object source) {
    return new ExpressTrackActivityBinder<>(target, finder, source);
  }
}
