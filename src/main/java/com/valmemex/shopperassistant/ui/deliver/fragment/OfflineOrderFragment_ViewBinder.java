/*
 * Butter Knife entry point for OfflineOrderFragment: bind hands target, finder and source to
 * OfflineOrderFragmentBinder, which is returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.deliver.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OfflineOrderFragment_ViewBinder implements ViewBinder<OfflineOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, OfflineOrderFragment target, Object source) {
    return new OfflineOrderFragmentBinder<>(target, finder, source);
  }
}
