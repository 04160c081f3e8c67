/*
 * Binds the view pager and the TitleSelectLayout tab view of SearchByWarehouseActivity. Taps on
 * the left bar view are forwarded to target.onClick(view) with the clicked view passed through.
 * unbind() clears both fields and removes the listener.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.TitleSelectLayout;

public class SearchByWarehouseActivityBinder<T extends SearchByWarehouseActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind() can take the listener off this view.
   */
  private View tvBarLeftButton;

  public SearchByWarehouseActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TitleSelectLayout.class);
    // This view is not stored in the activity; only its click is wired.
    tvBarLeftButton = finder.findRequiredView(source, R.id.tv_bar_left, "method 'onClick'");
    tvBarLeftButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listener breaks the path from this view back to the activity captured by the
    // anonymous class.
    tvBarLeftButton.setOnClickListener(null);
    tvBarLeftButton = null;

    this.target = null;
  }
}
