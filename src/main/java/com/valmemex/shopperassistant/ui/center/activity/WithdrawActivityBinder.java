/*
 * Binds the one selectBankcard layout into the target activity and clears it again in unbind; no
 * click listener is set here.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class WithdrawActivityBinder<T extends WithdrawActivity> implements Unbinder {
  protected T target;

  public WithdrawActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.selectBankcard = finder.findRequiredViewAsType(source, R.id.selectBankcard, "field 'selectBankcard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectBankcard = null;

    this.target = null;
  }
}
