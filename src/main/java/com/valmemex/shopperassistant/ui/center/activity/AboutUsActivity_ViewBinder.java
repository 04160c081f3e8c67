/*
 * Butter Knife view binder for AboutUsActivity; bind builds and returns an AboutUsUnbinder from
 * the target, finder and source.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder<AboutUsActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
    return new AboutUsUnbinder<>(target, finder, source);
  }
}
