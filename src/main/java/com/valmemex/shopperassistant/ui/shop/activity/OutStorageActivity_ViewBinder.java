/*
 * Butter Knife binder for OutStorageActivity: bind returns an OutStorageActivityBinder built from
 * the target, finder and source, as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OutStorageActivity_ViewBinder implements ViewBinder<OutStorageActivity> {
  @Override
  public Unbinder bind(Finder finder, OutStorageActivity target, Object source) {
    return new OutStorageActivityBinder<>(target, finder, source);
  }
}
