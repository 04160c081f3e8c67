/*
 * Looks up MainFragmentActivity's four tab layouts and its pager, stores them in the activity's
 * fields, and routes clicks on each tab to onTabClick through a debouncing listener. Each tab view
 * is also kept in this binder so that unbind can detach its listener after clearing the activity's
 * fields. unbind runs once and throws if called again.
 */
package com.valmemex.shopperassistant.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class MainFragmentActivityBinder<T extends MainFragmentActivity> implements Unbinder {
  protected T target;

  private View tab1View;

  private View tab2View;

  private View tab3View;

  private View tab4View;

  public MainFragmentActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the description names both in any
    // missing-view error.
    view = finder.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onTabClick'");
    // castView fails if the view under tab1 is not a RelativeLayout, the type the field requires.
    target.tab1 = finder.castView(view, R.id.tab1, "field 'tab1'", RelativeLayout.class);
    tab1View = view;
    // DebouncingOnClickListener drops repeat clicks that arrive too close together, so a quick
    // double tap selects the tab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onTabClick'");
    target.tab2 = finder.castView(view, R.id.tab2, "field 'tab2'", RelativeLayout.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onTabClick'");
    target.tab3 = finder.castView(view, R.id.tab3, "field 'tab3'", RelativeLayout.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onTabClick'");
    target.tab4 = finder.castView(view, R.id.tab4, "field 'tab4'", RelativeLayout.class);
    tab4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabClick(clickedView);
      }
    });
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.viewPager = null;

    // Listeners are removed through the views kept in this binder, because the activity's tab
    // fields were already set to null above.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;

    this.target = null;
  }
}
