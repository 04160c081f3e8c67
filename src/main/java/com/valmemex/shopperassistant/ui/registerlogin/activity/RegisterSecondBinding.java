/*
 * Assigns RegisterSecondActivity's password and confirm inputs, the complete button and two status
 * images from the layout, and nulls them in unbind(); no listeners are attached, so any click
 * handling lives in the activity. The same five bindings use identical ids in the forget-password
 * binding.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class RegisterSecondBinding<T extends RegisterSecondActivity> implements Unbinder {
    protected T target;

    public RegisterSecondBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.confirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", EditText.class);
        target.complete = finder.findRequiredViewAsType(source, R.id.complete, "field 'complete'", Button.class);
        // passwordImage is filled from id passwordStatusImage, not an id matching its name.
        target.passwordImage = finder.findRequiredViewAsType(source, R.id.passwordStatusImage, "field 'passwordImage'", ImageView.class);
        target.confirmStatusImage = finder.findRequiredViewAsType(source, R.id.confirmStatusImage, "field 'confirmStatusImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null after a first unbind(), so a repeat call fails here with a clear message.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.password = null;
        target.confirm = null;
        target.complete = null;
        target.passwordImage = null;
        target.confirmStatusImage = null;

        this.target = null;
    }
}
