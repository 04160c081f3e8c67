/*
 * Butter Knife entry point for UpdateDialogActivity: bind returns a new UpdateDialogActivityBinder
 * made from the target, finder and source, which serves as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateDialogActivity_ViewBinder implements ViewBinder<UpdateDialogActivity> {
    public UpdateDialogActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, UpdateDialogActivity target, Object source) {
        return new UpdateDialogActivityBinder<>(target, finder, source);
    }
}
