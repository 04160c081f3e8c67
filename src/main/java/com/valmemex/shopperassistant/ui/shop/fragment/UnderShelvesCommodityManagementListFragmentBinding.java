/*
 * Binds an UnderShelvesCommodityManagementListFragment with the same view ids and click wiring as
 * the shelved list: three sort headers, the check row, a select-all box, the down, cancel and
 * category controls, the category label and a submit button. This runs after
 * AppBaseListFragmentUnbinder's constructor. The five clickable views all report to the fragment's
 * single onClick and are kept privately, so that unbind can strip their listeners after it clears
 * the base and fragment fields.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListFragmentUnbinder;
import com.valmemex.shopperassistant.widgets.TriangleLayout;

public class UnderShelvesCommodityManagementListFragmentBinding<T extends UnderShelvesCommodityManagementListFragment> extends AppBaseListFragmentUnbinder<T> {
    public UnderShelvesCommodityManagementListFragmentBinding(T target, Finder finder, Object source) {
        // super runs first with the same finder and source, so any base class lookups come before
        // the ones below.
        super(target, finder, source);

        target.timeSort = finder.findRequiredViewAsType(source, R.id.timeSort, "field 'timeSort'", TriangleLayout.class);
        target.saleSort = finder.findRequiredViewAsType(source, R.id.saleSort, "field 'saleSort'", TriangleLayout.class);
        target.storeSort = finder.findRequiredViewAsType(source, R.id.storeSort, "field 'storeSort'", TriangleLayout.class);
        target.checkLine = finder.findRequiredViewAsType(source, R.id.checkLine, "field 'checkLine'", LinearLayout.class);
        // findRequiredView keeps the view untyped for the listener and for checkAllView, while
        // castView checks that it is a CheckBox before it reaches the fragment field.
        View view = finder.findRequiredView(source, R.id.checkAll, "field 'checkAll' and method 'onClick'");
        target.checkAll = finder.castView(view, R.id.checkAll, "field 'checkAll'", CheckBox.class);
        checkAllView = view;
        // Debouncing ignores a second tap that arrives before the listener is re-enabled on the
        // main thread, which keeps a double tap from running the select-all toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.downBtn, "field 'downBtn' and method 'onClick'");
        target.downBtn = finder.castView(view, R.id.downBtn, "field 'downBtn'", Button.class);
        downBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", Button.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.selectCategory, "field 'selectCategory' and method 'onClick'");
        target.selectCategory = finder.castView(view, R.id.selectCategory, "field 'selectCategory'", LinearLayout.class);
        selectCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cateTv = finder.findRequiredViewAsType(source, R.id.cateTV, "field 'cateTv'", TextView.class);
        // submit is bound for its click only: the fragment gets no field for it, so its view is
        // held only in submitView.
        view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is captured before super.unbind(), so the fragment can still be reached here
        // however the base class treats this.target.
        UnderShelvesCommodityManagementListFragment target = (UnderShelvesCommodityManagementListFragment) this.target;
        super.unbind();
        target.timeSort = null;
        target.saleSort = null;
        target.storeSort = null;
        target.checkLine = null;
        target.checkAll = null;
        target.downBtn = null;
        target.cancel = null;
        target.selectCategory = null;
        target.cateTv = null;

        // Each listener is detached because the anonymous listener holds target; otherwise a view
        // that survives would keep the fragment reachable.
        checkAllView.setOnClickListener(null);
        checkAllView = null;
        downBtnView.setOnClickListener(null);
        downBtnView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        selectCategoryView.setOnClickListener(null);
        selectCategoryView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }

    private View checkAllView;
    private View downBtnView;
    private View cancelView;
    private View selectCategoryView;
    private View submitView;
}
