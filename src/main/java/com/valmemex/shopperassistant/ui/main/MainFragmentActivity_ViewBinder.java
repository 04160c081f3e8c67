/*
 * Entry point ButterKnife uses for MainFragmentActivity: bind passes the finder, target and view
 * source to bindActivity. bindActivity builds a MainFragmentActivityBinder, whose unbind releases
 * the views.
 */
package com.valmemex.shopperassistant.ui.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainFragmentActivity_ViewBinder implements ViewBinder<MainFragmentActivity> {
  public Unbinder bindActivity(Finder finder, MainFragmentActivity target, Object source) {
    return new MainFragmentActivityBinder<>(target, finder, source);
  }

  @Override public Unbinder bind(Finder finder, MainFragmentActivity target, Object source) {
    return bindActivity(finder, target, source);
  }
}
