/*
 * Binds the shop detail screen's views into ShopDetailActivity fields and routes clicks on the
 * license image and five row layouts to the activity's single onClick. The constructor looks up
 * every view, throwing if one is missing from the layout, and keeps each clickable view privately
 * so unbind can detach its listener. unbind nulls the activity fields, clears the listeners and
 * drops the target, and works only once.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ShopDetailBinding<T extends ShopDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.licenseImage because unbind nulls the activity field before it needs
   * this view to clear the listener.
   */
  private View licenseImageView;

  private View logoLayout;

  private View nameLayout;

  private View phoneLayout;

  private View descLayout;

  private View addressLayout;

  /**
   * The listeners capture the final target parameter, not the field, so they keep the activity
   * reachable until unbind removes them.
   */
  public ShopDetailBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.shopName = finder.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.desc = finder.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // This view is both a typed field and a click source, so it is fetched untyped once and then
    // cast to ImageView, which throws if the layout holds another widget type.
    view = finder.findRequiredView(source, R.id.licenseImage, "field 'licenseImage' and method 'onClick'");
    target.licenseImage = finder.castView(view, R.id.licenseImage, "field 'licenseImage'", ImageView.class);
    licenseImageView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been dispatched on the main thread; the flag is shared by every such listener, so taps on
    // two rows at once open only one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The row layouts have no activity field; their only reference is the private one kept for
    // unbind.
    view = finder.findRequiredView(source, R.id.logoLayout, "method 'onClick'");
    logoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.nameLayout, "method 'onClick'");
    nameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phoneLayout, "method 'onClick'");
    phoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.descLayout, "method 'onClick'");
    descLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.addressLayout, "method 'onClick'");
    addressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already cleared, so a second call fails here instead of
    // dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopName = null;
    target.phone = null;
    target.desc = null;
    target.address = null;
    target.logo = null;
    target.licenseImage = null;

    // Each listener is detached before its reference is dropped, since the listener still holds
    // the activity through the captured parameter.
    licenseImageView.setOnClickListener(null);
    licenseImageView = null;
    logoLayout.setOnClickListener(null);
    logoLayout = null;
    nameLayout.setOnClickListener(null);
    nameLayout = null;
    phoneLayout.setOnClickListener(null);
    phoneLayout = null;
    descLayout.setOnClickListener(null);
    descLayout = null;
    addressLayout.setOnClickListener(null);
    addressLayout = null;

    this.target = null;
  }
}
