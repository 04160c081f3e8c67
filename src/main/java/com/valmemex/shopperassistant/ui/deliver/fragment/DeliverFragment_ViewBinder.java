/*
 * Butter Knife entry point for DeliverFragment: bind hands target, finder and source to
 * DeliverFragmentBinder, which is returned as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.deliver.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeliverFragment_ViewBinder implements ViewBinder<DeliverFragment> {
  @Override
  public Unbinder bind(Finder finder, DeliverFragment target, Object source) {
    return new DeliverFragmentBinder<>(target, finder, source);
  }
}
