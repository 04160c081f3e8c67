/*
 * Butter Knife binder for InvoicingActivity: bind returns an InvoicingActivityBinder built from
 * the target, finder and source, as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvoicingActivity_ViewBinder implements ViewBinder<InvoicingActivity> {
  @Override
  public Unbinder bind(Finder finder, InvoicingActivity target, Object source) {
    return new InvoicingActivityBinder<>(target, finder, source);
  }
}
