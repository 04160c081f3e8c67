/*
 * Butter Knife binder that hands binding for this fragment to an unbinder object.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddSpecificationListFragment_ViewBinder implements ViewBinder<AddSpecificationListFragment> {
  @Override
  public Unbinder bind(Finder finder, AddSpecificationListFragment target, Object source) {
    // Passes the target, finder and source to a new unbinder and returns it for later unbinding.
    return new AddSpecificationListFragment_Unbinder<>(target, finder, source);
  }
}
