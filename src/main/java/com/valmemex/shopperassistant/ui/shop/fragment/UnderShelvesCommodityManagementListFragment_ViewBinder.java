/*
 * Butter Knife view binder for UnderShelvesCommodityManagementListFragment that hands binding to
 * UnderShelvesCommodityManagementListFragmentBinding and returns it as the unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnderShelvesCommodityManagementListFragment_ViewBinder implements ViewBinder<UnderShelvesCommodityManagementListFragment> {
  @Override
  public Unbinder bind(Finder finder, UnderShelvesCommodityManagementListFragment target, Object source) {
    return new UnderShelvesCommodityManagementListFragmentBinding<>(target, finder, source);
  }
}
