/*
 * Attaches DeliverFragment's pager, tab strip and status bar views to its fields through
 * ButterKnife's Finder, and wires the search view to target.search(). unbind later reverses all of
 * this. Construction must come before unbind, and unbind works only once.
 */
package com.valmemex.shopperassistant.ui.deliver.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.TitleSelectLayout;

public class DeliverFragmentBinder<T extends DeliverFragment> implements Unbinder {
  protected T target;

  private View searchView;

  public DeliverFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TitleSelectLayout.class);
    target.statusBar = finder.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    // The search view is kept in this binder rather than on the fragment so that unbind can remove
    // the click listener set here.
    searchView = finder.findRequiredView(source, R.id.search, "method 'search'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;
    target.statusBar = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
