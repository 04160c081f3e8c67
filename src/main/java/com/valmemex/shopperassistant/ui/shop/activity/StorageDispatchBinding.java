/*
 * Binds StorageDispatchActivity's tab strip, pager and two clickable views, with both clicks going
 * to the activity's onClick. Lookups throw when an id is missing from the layout. The private view
 * copies let unbind remove listeners after the activity fields are nulled, and a second unbind
 * throws.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

public class StorageDispatchBinding<T extends StorageDispatchActivity> implements Unbinder {
  protected T target;

  private View addView;

  private View searchView;

  public StorageDispatchBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The layout id pagerTab feeds the tabLayout field and must hold a PagerSlidingTabStrip.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.pagerTab, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // Fetched untyped once so the same view becomes both the ImageView field and the click source.
    view = finder.findRequiredView(source, R.id.add, "field 'add' and method 'onClick'");
    target.add = finder.castView(view, R.id.add, "field 'add'", ImageView.class);
    addView = view;
    // Listeners capture the target parameter, so the views keep the activity referenced until
    // unbind clears them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'", LinearLayout.class);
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
    // A null target means unbind already ran; repeating it fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.add = null;
    target.search = null;

    addView.setOnClickListener(null);
    addView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
