/*
 * Connects OutStorageActivity to its layout. The constructor looks up the tab strip and the view
 * pager by resource id, stores them in the activity's fields, and sends taps on the search view to
 * target.search(). unbind() later undoes each of these steps.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

public class OutStorageActivityBinder<T extends OutStorageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can remove the click listener this binder installs.
   */
  private View search;

  public OutStorageActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.tabLayout = finder.findRequiredViewAsType(source, R.id.pagerTab, "field 'tabLayout'", PagerSlidingTabStrip.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    search = finder.findRequiredView(source, R.id.search, "method 'search'");
    search.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    search.setOnClickListener(null);
    search = null;

    this.target = null;
  }
}
