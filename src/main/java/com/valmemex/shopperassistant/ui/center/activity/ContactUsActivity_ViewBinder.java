/*
 * Binds a ContactUsActivity for ButterKnife by passing the target, finder and source to a new
 * ContactUsUnbinder and returning it.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactUsActivity_ViewBinder implements ViewBinder<ContactUsActivity> {
  @Override
  public Unbinder bind(Finder finder, ContactUsActivity target, Object source) {
    return new ContactUsUnbinder<>(target, finder, source);
  }
}
