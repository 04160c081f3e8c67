/*
 * Attaches debounced click listeners to the create-shop and select-shop views of
 * CreateShopResultActivity, both forwarding to the activity's onclick(View), and detaches them in
 * unbind(), which throws if called a second time.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class CreateShopResultBinding<T extends CreateShopResultActivity> implements Unbinder {
    protected T target;

    private View createShopView;

    private View selectShopView;

    public CreateShopResultBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Both listeners call the same onclick(v), so the activity must tell the two buttons apart
        // from the View it receives.
        View view = finder.findRequiredView(source, R.id.createShop, "method 'onclick'");
        createShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.selectShop, "method 'onclick'");
        selectShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the listeners drops the views' references to the activity captured in the
        // closures.
        createShopView.setOnClickListener(null);
        createShopView = null;
        selectShopView.setOnClickListener(null);
        selectShopView = null;

        this.target = null;
    }
}
