/*
 * Hands view binding for a NoGoodsEntryFragment to NoGoodsEntryFragmentBinding and returns it as
 * the Unbinder that later releases those bindings.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NoGoodsEntryFragment_ViewBinder implements ViewBinder<NoGoodsEntryFragment> {
  @Override
  public Unbinder bind(Finder finder, NoGoodsEntryFragment target, Object source) {
    return new NoGoodsEntryFragmentBinding<>(target, finder, source);
  }
}
