/*
 * Butter Knife entry point for UserInfoActivity: bind creates a UserInfoActivityBinder from the
 * target, finder and source and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserInfoActivity_ViewBinder implements ViewBinder<UserInfoActivity> {
    public UserInfoActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, UserInfoActivity target, Object source) {
        return new UserInfoActivityBinder<>(target, finder, source);
    }
}
