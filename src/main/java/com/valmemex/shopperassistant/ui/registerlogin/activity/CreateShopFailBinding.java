/*
 * Wires CreateShopFailActivity's views through Butter Knife. The constructor looks up two text
 * views into the activity's fields and attaches debounced click listeners that call onClick() and
 * selectShop(); unbind() undoes all of it. Construct only after the layout is in place, because
 * each lookup is required and throws when its id is missing, and call unbind() once, since a
 * second call throws.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class CreateShopFailBinding<T extends CreateShopFailActivity> implements Unbinder {
    protected T target;

    private View editBtnView;

    private View selectShopView;

    /**
     * The listener closures capture the final target, so each click reaches the activity until
     * unbind() detaches them. The quoted strings name the binding in the exception raised when a
     * lookup fails.
     */
    public CreateShopFailBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.failReasonTV = finder.findRequiredViewAsType(source, R.id.failReason, "field 'failReasonTV'", TextView.class);
        target.needHelp = finder.findRequiredViewAsType(source, R.id.needHelp, "field 'needHelp'", TextView.class);
        View view = finder.findRequiredView(source, R.id.editBtn, "method 'onClick'");
        editBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.selectShop, "method 'selectShop'");
        selectShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectShop();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.failReasonTV = null;
        target.needHelp = null;

        editBtnView.setOnClickListener(null);
        editBtnView = null;
        selectShopView.setOnClickListener(null);
        selectShopView = null;

        this.target = null;
    }
}
