/*
 * Connects a GroupManagementActivity to its view bindings. bind casts the untyped target for
 * createUnbinder, which wraps target, finder and source in a GroupManagementBinding and returns it
 * as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupManagementActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (GroupManagementActivity) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final GroupManagementActivity target,
      Object source) {
    return new GroupManagementBinding<>(target, finder, source);
  }
}
