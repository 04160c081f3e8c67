/*
 * Binds three views of the collect-code screen (a ViewPager, a LinearLayout and a CircleIndicator)
 * into a CollectCodeActivity by resource id. No click listeners are attached. unbind() nulls the
 * three fields and the target, and a second call throws.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.CircleIndicator;

public class CollectCodeActivityBinder<T extends CollectCodeActivity> implements Unbinder {
  protected T target;

  public CollectCodeActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a view of another class throws IllegalStateException naming the field.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.linearlayout = finder.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.circleIndicator = finder.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    // target is null only after a previous unbind(), so a repeat is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.linearlayout = null;
    target.circleIndicator = null;

    this.target = null;
  }
}
