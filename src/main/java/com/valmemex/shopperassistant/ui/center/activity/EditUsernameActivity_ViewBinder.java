/*
 * Binds a FeedbackActivity, not a typed Object, only after bind casts the target. bind delegates
 * to createUnbinder, which builds an EditUsernameUnbinder from the target, finder and source.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditUsernameActivity_ViewBinder implements ViewBinder {
    public Unbinder createUnbinder(final Finder finder, EditUsernameActivity target, Object source) {
        return new EditUsernameUnbinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.createUnbinder(finder, (EditUsernameActivity)target, source);
    }
}
