/*
 * Assigns ForgetPasswordActivity's two password inputs, the complete button and two status images
 * from the layout, and nulls them again in unbind(); no click handlers are bound here. Every
 * lookup is required and type-checked, so a missing id or a view of another class throws
 * IllegalStateException at construction.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ForgetPasswordBinding<T extends ForgetPasswordActivity> implements Unbinder {
    protected T target;

        public ForgetPasswordBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
            target.confirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", EditText.class);
            target.complete = finder.findRequiredViewAsType(source, R.id.complete, "field 'complete'", Button.class);
            // The field passwordImage is filled from the view with id passwordStatusImage; the
            // field and id names differ.
            target.passwordImage = finder.findRequiredViewAsType(source, R.id.passwordStatusImage, "field 'passwordImage'", ImageView.class);
            target.confirmStatusImage = finder.findRequiredViewAsType(source, R.id.confirmStatusImage, "field 'confirmStatusImage'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind() already ran.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.password = null;
            target.confirm = null;
            target.complete = null;
            target.passwordImage = null;
            target.confirmStatusImage = null;

            this.target = null;
        }
}
