/*
 * Creates a ShelvesCommodityManagementListFragmentBinding for the target fragment, passing along
 * the finder and source it is given.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShelvesCommodityManagementListFragment_ViewBinder implements ViewBinder<ShelvesCommodityManagementListFragment> {
  @Override
  public Unbinder bind(Finder finder, ShelvesCommodityManagementListFragment target, Object source) {
    return new ShelvesCommodityManagementListFragmentBinding<>(target, finder, source);
  }
}
