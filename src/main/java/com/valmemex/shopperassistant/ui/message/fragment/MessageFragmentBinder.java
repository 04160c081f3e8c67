/*
 * Butter Knife binding for a MessageFragment. The constructor looks up the message-type text, the
 * view pager and the tab strip by ID and assigns them to the target's fields; each lookup is
 * required, so a missing view fails the binding. unbind clears those fields and the target
 * reference.
 */
package com.valmemex.shopperassistant.ui.message.fragment;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.PagerSlidingTabStrip;

public class MessageFragmentBinder<T extends MessageFragment> implements Unbinder {
  protected T target;

  public MessageFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.messageType = finder.findRequiredViewAsType(source, R.id.messageType, "field 'messageType'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.messageViewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", PagerSlidingTabStrip.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageType = null;
    target.viewPager = null;
    target.tabLayout = null;

    this.target = null;
  }
}
