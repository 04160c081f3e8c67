/*
 * A Butter Knife view binder that passes the fragment, its Finder and the view source to
 * SelectMediaToCommodityFragmentBinding, whose instance is returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectMediaToCommodityFragment_ViewBinder implements ViewBinder<SelectMediaToCommodityFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectMediaToCommodityFragment target, Object source) {
    return new SelectMediaToCommodityFragmentBinding<>(target, finder, source);
  }
}
