/*
 * Butter Knife view binder for ClerkFormActivity; bind builds and returns a ClerkFormUnbinder from
 * the target, finder and source.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClerkFormActivity_ViewBinder implements ViewBinder<ClerkFormActivity> {
  @Override
  public Unbinder bind(Finder finder, ClerkFormActivity target, Object source) {
    return new ClerkFormUnbinder<>(target, finder, source);
  }
}
