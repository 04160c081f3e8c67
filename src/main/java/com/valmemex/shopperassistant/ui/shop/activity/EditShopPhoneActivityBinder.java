/*
 * Binds the shop-phone edit screen's editText and submit views into an EditShopPhoneActivity, with
 * no listeners. unbind() nulls both fields and the target, and a second call throws.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class EditShopPhoneActivityBinder<T extends EditShopPhoneActivity> implements Unbinder {
  protected T target;

  public EditShopPhoneActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or the view is not an
    // EditText.
    target.editText = finder.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
  }

  @Override
  public void unbind() {
    // Refuses a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.editText = null;
    target.submit = null;

    this.target = null;
  }
}
