/*
 * ButterKnife binder for PurchaseStorageFragment: bind passes the target, finder and source to a
 * new PurchaseStorageFragmentBinding and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchaseStorageFragment_ViewBinder implements ViewBinder<PurchaseStorageFragment> {
  @Override
  public Unbinder bind(Finder finder, PurchaseStorageFragment target, Object source) {
    return new PurchaseStorageFragmentBinding<>(target, finder, source);
  }
}
