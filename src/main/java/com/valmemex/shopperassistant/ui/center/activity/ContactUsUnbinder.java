/*
 * Binds the call TextView of ContactUsActivity on construction and nulls it in unbind, which
 * throws IllegalStateException on a second call because target is then null.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ContactUsUnbinder<T extends ContactUsActivity> implements Unbinder {
  protected T target;

  public ContactUsUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.call = finder.findRequiredViewAsType(source, R.id.call, "field 'call'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.call = null;

    this.target = null;
  }
}
