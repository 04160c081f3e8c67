/*
 * Binds the six views of the password-change screen from the source into the target activity's
 * fields; no click listeners are installed here. Each lookup throws if its id is absent or of
 * another type, so the layout must contain all six. unbind clears the same fields and then the
 * target.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ModifyPasswordActivityBinder<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  public ModifyPasswordActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The field old is filled from the view with id oldPassword; field and id names also differ
    // for passwordImage, which comes from passwordStatusImage.
    target.old = finder.findRequiredViewAsType(source, R.id.oldPassword, "field 'old'", EditText.class);
    target.password = finder.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirm = finder.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", EditText.class);
    target.complete = finder.findRequiredViewAsType(source, R.id.complete, "field 'complete'", Button.class);
    target.passwordImage = finder.findRequiredViewAsType(source, R.id.passwordStatusImage, "field 'passwordImage'", ImageView.class);
    target.confirmStatusImage = finder.findRequiredViewAsType(source, R.id.confirmStatusImage, "field 'confirmStatusImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.old = null;
    target.password = null;
    target.confirm = null;
    target.complete = null;
    target.passwordImage = null;
    target.confirmStatusImage = null;

    this.target = null;
  }
}
