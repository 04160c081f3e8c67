/*
 * Binds the editText and submit views of EditUsernameActivity as plain fields with no click
 * handling, and clears both in unbind; after the first unbind, target is null and another call
 * throws IllegalStateException.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class EditUsernameUnbinder<T extends EditUsernameActivity> implements Unbinder {
  protected T target;

  public EditUsernameUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.editText = finder.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.submit = null;

    this.target = null;
  }
}
