/*
 * Butter Knife view binder for CollectFragment; bind hands target, finder and source to a new
 * CollectFragmentUnbinder and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectFragment_ViewBinder implements ViewBinder<CollectFragment> {
  @Override
  public Unbinder bind(Finder finder, CollectFragment target, Object source) {
    return new CollectFragmentUnbinder<>(target, finder, source);
  }
}
