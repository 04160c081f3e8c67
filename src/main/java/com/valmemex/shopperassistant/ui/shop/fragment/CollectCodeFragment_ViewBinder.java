/*
 * ButterKnife binder for CollectCodeFragment: bind passes the target, finder and source to a new
 * CollectCodeFragmentBinding and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectCodeFragment_ViewBinder implements ViewBinder<CollectCodeFragment> {
  @Override
  public Unbinder bind(Finder finder, CollectCodeFragment target, Object source) {
    return new CollectCodeFragmentBinding<>(target, finder, source);
  }
}
