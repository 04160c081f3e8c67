/*
 * Binds StorageActivity's pager, tab strip and three clickable controls, sending every click to
 * the activity's onClick. The constructor throws if any id is missing from the layout, and keeps
 * the clickable views privately so unbind can strip their listeners after nulling the activity
 * fields. unbind may run only once.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.TitleSelectLayout;

public class StorageBinding<T extends StorageActivity> implements Unbinder {
  protected T target;

  private View addView;

  private View tvBarLeftView;

  private View searchView;

  public StorageBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The layout id is tab while the activity field is tabLayout; the lookup also checks the view
    // is a TitleSelectLayout.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TitleSelectLayout.class);
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'", ImageView.class);
    addView = view;
    // Debounced listener: a click arriving before the previous one is dispatched is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The left bar control has no activity field; only this binding holds it, for unbind.
    view = finder.findRequiredView(source, R.id.tv_bar_left, "method 'onClick'");
    tvBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    searchView = view;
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
    // Fails on a second call, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;
    target.add = null;

    addView.setOnClickListener(null);
    addView = null;
    tvBarLeftView.setOnClickListener(null);
    tvBarLeftView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
