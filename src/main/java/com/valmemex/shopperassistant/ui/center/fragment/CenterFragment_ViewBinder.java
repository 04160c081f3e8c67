/*
 * Entry point that ButterKnife uses to bind CenterFragment: it builds a CenterFragmentUnbinder,
 * whose constructor does the binding, and the caller keeps it for unbinding.
 */
package com.valmemex.shopperassistant.ui.center.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CenterFragment_ViewBinder implements ViewBinder<CenterFragment> {
  @Override
  public Unbinder bind(Finder finder, CenterFragment target, Object source) {
    return new CenterFragmentUnbinder<>(target, finder, source);
  }
}
