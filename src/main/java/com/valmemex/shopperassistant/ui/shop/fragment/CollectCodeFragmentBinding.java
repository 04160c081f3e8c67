/*
 * Wires a CollectCodeFragment's container and qrcode fields to views found in source when the
 * binding is built, and clears them again in unbind, which can succeed only once per binding
 * object.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class CollectCodeFragmentBinding<T extends CollectCodeFragment> implements Unbinder {
    protected T target;

    public CollectCodeFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
        target.qrcode = finder.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails fast instead of touching a fragment
        // that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.container = null;
        target.qrcode = null;

        this.target = null;
    }
}
