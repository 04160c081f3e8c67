/*
 * Butter Knife entry point for OnlineOrderFragment: bind hands target, finder and source to
 * OnlineOrderFragmentBinder, which is returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.deliver.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OnlineOrderFragment_ViewBinder implements ViewBinder<OnlineOrderFragment> {
  @Override
  public Unbinder bind(Finder finder, OnlineOrderFragment target, Object source) {
    return new OnlineOrderFragmentBinder<>(target, finder, source);
  }
}
