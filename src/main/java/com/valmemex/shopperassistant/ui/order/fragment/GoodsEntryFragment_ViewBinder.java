package com.valmemex.shopperassistant.ui.order.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GoodsEntryFragment_ViewBinder implements ViewBinder<GoodsEntryFragment> {
  @Override
  public Unbinder bind(Finder finder, GoodsEntryFragment target, Object source) {
    return new GoodsEntryFragmentUnbinder<>(target, finder, source);
  }
}
