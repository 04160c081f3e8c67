/*
 * Binds LoginActivity's views with Butter Knife. The phone, password and code inputs, the two mode
 * layouts, the switch-mode text, the environment image and the get-code button go into the
 * activity's fields, and four views get debounced listeners that all forward to onClick(View).
 * unbind() nulls every field and removes every listener; after it, target is null and a second
 * call throws. The constructor needs every id in the layout, since each lookup is required.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class LoginBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

        private View getCodeView;

        private View loginView;

        private View registerView;

        private View forgetPasswordView;

        public LoginBinding(final T target, Finder finder, Object source) {
            this.target = target;

        target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
            target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
            target.verifyCodeLayout = finder.findRequiredViewAsType(source, R.id.verifyCodeLayout, "field 'verifyCodeLayout'", LinearLayout.class);
            target.passwordLayout = finder.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", LinearLayout.class);
            target.switchLoginMode = finder.findRequiredViewAsType(source, R.id.switchLoginMode, "field 'switchLoginMode'", TextView.class);
            View view;
        // getCode is both a field and a click target, so one required lookup feeds castView for
        // the typed field and the listener for the click.
        view = finder.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
            target.getCode = finder.castView(view, R.id.getCode, "field 'getCode'", Button.class);
            getCodeView = view;
            // All four listeners call the same onClick(v), so the activity tells get-code, login,
            // register and forget-password apart by the View passed in; the debouncing wrapper
            // filters rapid repeat taps.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        target.enterCode = finder.findRequiredViewAsType(source, R.id.enterCode, "field 'enterCode'", EditText.class);
            target.selectEnviroment = finder.findRequiredViewAsType(source, R.id.selectEnviroment, "field 'selectEnviroment'", ImageView.class);
            // The login, register and forgetPassword views are kept only in private fields of this
            // binding, not on the activity, so unbind() can still reach them to detach listeners.
            view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
            loginView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
            registerView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.forgetPassword, "method 'onClick'");
            forgetPasswordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.phone = null;
            target.password = null;
            target.verifyCodeLayout = null;
            target.passwordLayout = null;
            target.switchLoginMode = null;
            target.getCode = null;
            target.enterCode = null;
            target.selectEnviroment = null;

            // getCodeView still holds the view even though target.getCode was just cleared, so its
            // listener can be removed here.
            getCodeView.setOnClickListener(null);
            getCodeView = null;
            loginView.setOnClickListener(null);
            loginView = null;
            registerView.setOnClickListener(null);
            registerView = null;
            forgetPasswordView.setOnClickListener(null);
            forgetPasswordView = null;

            this.target = null;
        }
}
