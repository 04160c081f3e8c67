/*
 * Connects and later clears the five view fields of an ImageViewPagerActivity. The constructor
 * looks up each view by id in the given source and stores it on the target, and unbind sets those
 * fields back to null.
 */
package com.valmemex.shopperassistant.ui.common;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ImageViewPagerActivityUnbinder<T extends ImageViewPagerActivity> implements Unbinder {
  protected T target;

  public ImageViewPagerActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.pageInfo = finder.findRequiredViewAsType(source, R.id.pageInfo, "field 'pageInfo'", TextView.class);
    target.delete = finder.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // statusBar is taken as a plain View, with no type check.
    target.statusBar = finder.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.pageInfo = null;
    target.delete = null;
    target.back = null;
    target.statusBar = null;

    this.target = null;
  }
}
