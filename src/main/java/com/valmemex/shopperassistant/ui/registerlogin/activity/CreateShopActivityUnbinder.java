/*
 * Builds CreateShopActivity's view fields from a source through a Finder, then takes them down
 * again. The constructor must run first; unbind then clears every target field and detaches all
 * four click listeners. unbind finally drops its own reference to the target, so a second unbind
 * throws instead of silently doing nothing. Each clickable view is also kept in a private field,
 * because unbind needs the raw View to remove its listener.
 */
package com.valmemex.shopperassistant.ui.registerlogin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

/**
 * Binds CreateShopActivity's views and routes clicks on apply, regionSelect, licenseImage and selectLicense to
 * target.onClick. unbind undoes all of it.
 */
public class CreateShopActivityUnbinder<T extends CreateShopActivity> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredView fails here with its description string when the id is absent, so a
   * layout without any of these ids cannot be bound at all.
   */
  public CreateShopActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.apply, "field 'apply' and method 'onClick'");
    target.apply = finder.castView(view, R.id.apply, "field 'apply'", Button.class);
    applyView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regionSelect, "field 'regionSelect' and method 'onClick'");
    target.regionSelect = finder.castView(view, R.id.regionSelect, "field 'regionSelect'", TextView.class);
    regionSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views take no click, so only the typed field is stored and no raw View is kept for
    // unbind.
    target.shopName = finder.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", EditText.class);
    target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    view = finder.findRequiredView(source, R.id.licenseImage, "field 'licenseImage' and method 'onClick'");
    target.licenseImage = finder.castView(view, R.id.licenseImage, "field 'licenseImage'", ImageView.class);
    licenseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.protocol = finder.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", TextView.class);
    target.licenseText = finder.findRequiredViewAsType(source, R.id.licenseText, "field 'licenseText'", TextView.class);
    target.cateSpinner = finder.findRequiredViewAsType(source, R.id.cateSpinner, "field 'cateSpinner'", Spinner.class);
    // selectLicense has no field on the target; it is looked up only to attach its click, and
    // selectLicenseView is the sole reference unbind can use.
    view = finder.findRequiredView(source, R.id.selectLicense, "method 'onClick'");
    selectLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.apply = null;
    target.regionSelect = null;
    target.shopName = null;
    target.mobile = null;
    target.address = null;
    target.licenseImage = null;
    target.protocol = null;
    target.licenseText = null;
    target.cateSpinner = null;

    // Listeners are cleared so the views no longer hold the anonymous listeners that reference the
    // target.
    applyView.setOnClickListener(null);
    applyView = null;
    regionSelectView.setOnClickListener(null);
    regionSelectView = null;
    selectLicenseView.setOnClickListener(null);
    selectLicenseView = null;
    licenseImageView.setOnClickListener(null);
    licenseImageView = null;

    // Cleared last, after all fields and listeners are reset, so the guard above triggers on any
    // repeat call.
    this.target = null;
  }
private View applyView;
private View regionSelectView;
private View selectLicenseView;
private View licenseImageView;
}
