/*
 * Binds three views of a CollectFragment: the constructor looks up the container, the QR code
 * image and the money text in source and stores them on the target, and unbind nulls those fields
 * and drops the target. Each lookup is required, so a missing view fails during construction.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class CollectFragmentUnbinder<T extends CollectFragment> implements Unbinder {
  protected T target;

  public CollectFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.qrcode = finder.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.waitCollectMoney = finder.findRequiredViewAsType(source, R.id.waitCollectMoney, "field 'waitCollectMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call is refused here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.qrcode = null;
    target.waitCollectMoney = null;

    this.target = null;
  }
}
