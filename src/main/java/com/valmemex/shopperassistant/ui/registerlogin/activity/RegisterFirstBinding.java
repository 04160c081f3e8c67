/*
 * Binds RegisterFirstActivity's first registration step. The next and get-code buttons become both
 * activity fields and click targets forwarding to onClick(View), and the phone and code inputs
 * plus two status images are assigned as fields. unbind() clears the six fields and both
 * listeners, and throws if run twice.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class RegisterFirstBinding<T extends RegisterFirstActivity> implements Unbinder {
    protected T target;

        private View nextView;

        private View getCodeView;

        public RegisterFirstBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // A single required lookup serves both the typed field via castView and the listener,
            // so castView throws if the view with id next is not a Button.
            view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
            target.next = finder.castView(view, R.id.next, "field 'next'", Button.class);
            nextView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // next and getCode share onClick(v); the activity must branch on the View it
                    // receives.
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
            target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'", Button.class);
            getCodeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        // These plain fields are bound after the listeners; if any id is missing the constructor
        // throws midway, leaving the earlier fields and listeners already set.
        target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
            target.code = finder.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
            target.phoneStatusImage = finder.findRequiredViewAsType(source, R.id.phoneStatusImage, "field 'phoneStatusImage'", ImageView.class);
            target.codeError = finder.findRequiredViewAsType(source, R.id.codeError, "field 'codeError'", ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.next = null;
            target.getCode = null;
            target.phone = null;
            target.code = null;
            target.phoneStatusImage = null;
            target.codeError = null;

            nextView.setOnClickListener(null);
            nextView = null;
            getCodeView.setOnClickListener(null);
            getCodeView = null;

            this.target = null;
        }
}
