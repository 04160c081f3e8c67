/*
 * Binds the order fragment's pager, tab layout and status bar view from a layout source into the
 * target's fields, and clears them on unbind; no click handlers are attached.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.TitleSelectLayout;

public class OrderFragmentBinding<T extends OrderFragment> implements Unbinder {
  protected T target;

  public OrderFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TitleSelectLayout.class);
    target.statusBar = finder.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;
    target.statusBar = null;

    this.target = null;
  }
}
