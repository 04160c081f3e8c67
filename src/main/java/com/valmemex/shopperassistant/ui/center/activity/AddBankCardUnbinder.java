/*
 * Binds the cardNum EditText of AddBankCardActivity when constructed and clears it in unbind,
 * which throws IllegalStateException once the bindings are already cleared.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class AddBankCardUnbinder<T extends AddBankCardActivity> implements Unbinder {
  protected T target;

  public AddBankCardUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.cardNum = finder.findRequiredViewAsType(source, R.id.cardNum, "field 'cardNum'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardNum = null;

    // A null target marks the bindings as cleared.
    this.target = null;
  }
}
