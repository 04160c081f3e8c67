/*
 * Binds the shop-description edit screen's desc, submit and count views into an
 * EditShopDescActivity by resource id, with no listeners. unbind() nulls them and the target, and
 * a second call throws.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class EditShopDescActivityBinder<T extends EditShopDescActivity> implements Unbinder {
  protected T target;

  public EditShopDescActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // A missing id or a mismatched view class throws IllegalStateException naming the field.
    target.desc = finder.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is null only after a previous unbind(), hence the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.desc = null;
    target.submit = null;
    target.count = null;

    this.target = null;
  }
}
