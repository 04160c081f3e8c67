/*
 * Butter Knife entry point for QRCodeActivity: bind hands the target, finder and source to a new
 * QRCodeActivityBinder and returns it as the Unbinder.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QRCodeActivity_ViewBinder implements ViewBinder<QRCodeActivity> {
    public QRCodeActivity_ViewBinder() {
    }

    public Unbinder bind(Finder finder, QRCodeActivity target, Object source) {
        return new QRCodeActivityBinder<>(target, finder, source);
    }
}
