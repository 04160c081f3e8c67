/*
 * Binds a ShopFragment's dashboard views from source: a grid, a performance label, three day
 * selectors, three count labels, a refresh layout, a status bar view and three clickable rows. Six
 * of these views send debounced clicks to the fragment's one onClick, and the binding keeps its
 * own reference to each of them so that unbind can detach the listeners. unbind clears the
 * thirteen fragment fields, then the six listeners, and drops target last, so a second call is
 * rejected.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ShopFragmentBinding<T extends ShopFragment> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; a null value afterwards marks the binding
     * as spent.
     */
    protected T target;

    public ShopFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.gridView = finder.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.performance = finder.findRequiredViewAsType(source, R.id.performance, "field 'performance'", TextView.class);
        // Each clickable view is found once without a type and cast for the fragment field. The
        // untyped reference is saved in todayView so the listener can be removed later.
        View view = finder.findRequiredView(source, R.id.today, "field 'today' and method 'onClick'");
        target.today = finder.castView(view, R.id.today, "field 'today'", TextView.class);
        todayView = view;
        // All six listeners call the same onClick, which must branch on v to tell today,
        // yesterday, the day before and the three rows apart. The debouncing wrapper discards a
        // repeat click that lands before it is re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.yesterday, "field 'yesterday' and method 'onClick'");
        target.yesterday = finder.castView(view, R.id.yesterday, "field 'yesterday'", TextView.class);
        yesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.beforeYesterday, "field 'beforeYesterday' and method 'onClick'");
        target.beforeYesterday = finder.castView(view, R.id.beforeYesterday, "field 'beforeYesterday'", TextView.class);
        beforeYesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.customerCount = finder.findRequiredViewAsType(source, R.id.customerCount, "field 'customerCount'", TextView.class);
        target.orderCount = finder.findRequiredViewAsType(source, R.id.orderCount, "field 'orderCount'", TextView.class);
        target.expressCount = finder.findRequiredViewAsType(source, R.id.expressCount, "field 'expressCount'", TextView.class);
        // The field is typed as the SmartRefreshLayout RefreshLayout interface, so the view under
        // R.id.refreshLayout must implement it or the cast fails.
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", com.scwang.smartrefresh.layout.api.RefreshLayout.class);
        // statusBar needs no particular subclass, so it is bound as a plain View with no type
        // check.
        target.statusBar = finder.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
        view = finder.findRequiredView(source, R.id.customerLayout, "field 'customerLayout' and method 'onClick'");
        target.customerLayout = finder.castView(view, R.id.customerLayout, "field 'customerLayout'", LinearLayout.class);
        customerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.orderLayout, "field 'orderLayout' and method 'onClick'");
        target.orderLayout = finder.castView(view, R.id.orderLayout, "field 'orderLayout'", LinearLayout.class);
        orderLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.deliverLayout, "field 'deliverLayout' and method 'onClick'");
        target.deliverLayout = finder.castView(view, R.id.deliverLayout, "field 'deliverLayout'", LinearLayout.class);
        deliverLayoutView = view;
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
        // The check comes before anything is cleared, so a repeated unbind throws before it
        // reaches the already-null click fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gridView = null;
        target.performance = null;
        target.today = null;
        target.yesterday = null;
        target.beforeYesterday = null;
        target.customerCount = null;
        target.orderCount = null;
        target.expressCount = null;
        target.refreshLayout = null;
        target.statusBar = null;
        target.customerLayout = null;
        target.orderLayout = null;
        target.deliverLayout = null;

        // Each listener captures target, so detaching it stops a view that outlives the fragment
        // from keeping the fragment alive or calling into it after unbind.
        todayView.setOnClickListener(null);
        todayView = null;
        yesterdayView.setOnClickListener(null);
        yesterdayView = null;
        beforeYesterdayView.setOnClickListener(null);
        beforeYesterdayView = null;
        customerLayoutView.setOnClickListener(null);
        customerLayoutView = null;
        orderLayoutView.setOnClickListener(null);
        orderLayoutView = null;
        deliverLayoutView.setOnClickListener(null);
        deliverLayoutView = null;

        // target is cleared last, so the null check above only trips once every field and listener
        // has been released.
        this.target = null;
    }

    private View todayView;
    private View yesterdayView;
    private View beforeYesterdayView;
    private View customerLayoutView;
    private View orderLayoutView;
    private View deliverLayoutView;
}
