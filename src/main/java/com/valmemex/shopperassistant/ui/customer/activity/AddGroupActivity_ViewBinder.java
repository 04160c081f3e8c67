/*
 * Returns the binding object that attaches AddGroupActivity's annotated views and its submit click
 * handler for the given target and source.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddGroupActivity_ViewBinder implements ViewBinder<AddGroupActivity> {
  @Override
  public Unbinder bind(Finder finder, AddGroupActivity target, Object source) {
    return new AddGroupActivityBinding<>(target, finder, source);
  }
}
