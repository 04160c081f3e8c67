/*
 * Binds a ClerkLevelFormActivity for ButterKnife by passing the target, finder and source to a new
 * ClerkLevelFormUnbinder and returning it.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClerkLevelFormActivity_ViewBinder implements ViewBinder<ClerkLevelFormActivity> {
  @Override
  public Unbinder bind(Finder finder, ClerkLevelFormActivity target, Object source) {
    return new ClerkLevelFormUnbinder<>(target, finder, source);
  }
}
