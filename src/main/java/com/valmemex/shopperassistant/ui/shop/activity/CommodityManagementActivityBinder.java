/*
 * Binds six views of the commodity-management screen into a CommodityManagementActivity and
 * attaches no listeners, so any click handling for them is left to the activity. unbind() nulls
 * the same six fields and the target, and refuses a second call.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.TitleSelectLayout;

public class CommodityManagementActivityBinder<T extends CommodityManagementActivity> implements Unbinder {
  protected T target;

  public CommodityManagementActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The field name differs from the id here: tabLayout comes from R.id.tab. The description
    // string uses the field name, so an error message names 'tabLayout'.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TitleSelectLayout.class);
    // Likewise, back is bound from R.id.tv_bar_left. Changing the id in the layout requires
    // changing it here.
    target.back = finder.findRequiredViewAsType(source, R.id.tv_bar_left, "field 'back'", TextView.class);
    target.addCommodity = finder.findRequiredViewAsType(source, R.id.addCommodity, "field 'addCommodity'", ImageView.class);
    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", ImageView.class);
    target.specManagement = finder.findRequiredViewAsType(source, R.id.specManagement, "field 'specManagement'", TextView.class);
  }

  @Override
  public void unbind() {
    // Throws if already unbound, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.tabLayout = null;
    target.back = null;
    target.addCommodity = null;
    target.search = null;
    target.specManagement = null;

    this.target = null;
  }
}
