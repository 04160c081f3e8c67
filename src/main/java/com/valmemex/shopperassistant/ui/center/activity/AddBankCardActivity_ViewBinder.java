/*
 * Butter Knife view binder for AddBankCardActivity; bind builds and returns an AddBankCardUnbinder
 * from the target, finder and source.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddBankCardActivity_ViewBinder implements ViewBinder<AddBankCardActivity> {
  @Override
  public Unbinder bind(Finder finder, AddBankCardActivity target, Object source) {
    return new AddBankCardUnbinder<>(target, finder, source);
  }
}
