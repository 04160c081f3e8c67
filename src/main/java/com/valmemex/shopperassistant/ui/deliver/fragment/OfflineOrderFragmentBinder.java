/*
 * Binds OfflineOrderFragment's pager and tab strip, found by the offlineViewPager and offlineTab
 * ids, into its fields. unbind nulls both fields and then drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.valmemex.shopperassistant.ui.deliver.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

public class OfflineOrderFragmentBinder<T extends OfflineOrderFragment> implements Unbinder {
  protected T target;

  public OfflineOrderFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the view tree or holds a
    // view of another type.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.offlineViewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.offlineTab, "field 'tabLayout'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;

    this.target = null;
  }
}
