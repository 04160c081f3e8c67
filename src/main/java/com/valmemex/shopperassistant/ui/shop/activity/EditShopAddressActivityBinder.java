/*
 * Binds the shop-address edit screen into an EditShopAddressActivity. It fills the address, submit
 * and area fields and routes taps on the area row to the activity's areaClick(). The submit button
 * is only stored as a field, with no listener attached here. unbind() nulls the fields, detaches
 * the area listener and clears target.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class EditShopAddressActivityBinder<T extends EditShopAddressActivity> implements Unbinder {
  protected T target;

  /**
   * The area row has no activity field, so this reference is what unbind() uses to remove its
   * listener.
   */
  private View areaLayoutView;

  public EditShopAddressActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.area = finder.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    // Looked up untyped because only its click is used. A missing id still throws, naming method
    // 'areaClick'.
    View view = finder.findRequiredView(source, R.id.areaLayout, "method 'areaClick'");
    areaLayoutView = view;
    // Debounced, so a quick second tap before clicks are re-enabled does not call areaClick()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.areaClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.address = null;
    target.submit = null;
    target.area = null;

    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;

    this.target = null;
  }
}
