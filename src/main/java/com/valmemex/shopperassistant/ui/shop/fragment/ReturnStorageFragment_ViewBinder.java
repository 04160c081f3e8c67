/*
 * Binds ReturnStorageFragment by returning a ReturnStorageFragmentBinding built from the target,
 * finder and source, which also serves as its Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReturnStorageFragment_ViewBinder implements ViewBinder<ReturnStorageFragment> {

  @Override
  public Unbinder bind(Finder finder, ReturnStorageFragment target, Object source) {
    return new ReturnStorageFragmentBinding<ReturnStorageFragment>(target, finder, source);
  }
}
