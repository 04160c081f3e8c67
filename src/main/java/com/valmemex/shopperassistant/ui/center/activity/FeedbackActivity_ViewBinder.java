/*
 * Casts the target to FeedbackActivity and delegates to createUnbinder, which builds a
 * FeedbackActivityBinder from the target, finder and source.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeedbackActivity_ViewBinder implements ViewBinder {
    public Unbinder createUnbinder(final Finder finder, FeedbackActivity target, Object source) {
        return new FeedbackActivityBinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.createUnbinder(finder, (FeedbackActivity)target, source);
    }
}
