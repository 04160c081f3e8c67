/*
 * Butter Knife entry point for ModifyPasswordActivity: bind returns a new
 * ModifyPasswordActivityBinder built from the target, finder and source, and the caller keeps it
 * as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyPasswordActivity_ViewBinder implements ViewBinder<ModifyPasswordActivity> {
    public ModifyPasswordActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, ModifyPasswordActivity target, Object source) {
        return new ModifyPasswordActivityBinder<>(target, finder, source);
    }
}
