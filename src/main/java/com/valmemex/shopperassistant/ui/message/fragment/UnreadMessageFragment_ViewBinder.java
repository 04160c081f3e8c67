/*
 * Butter Knife binder for UnreadMessageFragment; bind passes the target, finder and source to
 * UnreadMessageFragmentBinder and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.message.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnreadMessageFragment_ViewBinder implements ViewBinder<UnreadMessageFragment> {
  @Override public Unbinder bind(Finder finder, UnreadMessageFragment target, Object source) {
    return new UnreadMessageFragmentBinder<>(target, finder, source);
  }
}
