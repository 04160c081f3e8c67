/*
 * Binds the QR code screen's image and text views and the sharePic layout into the target
 * activity, and sends clicks on the save and share views to the one target.onClick method, which
 * must tell them apart by the clicked view. The save and share views are kept only in this binder,
 * not in the target, so unbind can detach their listeners before dropping the target. After
 * unbind, a further call throws.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class QRCodeActivityBinder<T extends QRCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener; the activity has no field for this view.
   */
  private View saveView;

  private View shareView;

  public QRCodeActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.qrcode = finder.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.userType = finder.findRequiredViewAsType(source, R.id.userType, "field 'userType'", TextView.class);
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.shopName = finder.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", TextView.class);
    target.sharePic = finder.findRequiredViewAsType(source, R.id.sharePic, "field 'sharePic'", LinearLayout.class);
    // The description names only the method, since this view is used for its click and not stored
    // on the target.
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.qrcode = null;
    target.avatar = null;
    target.userType = null;
    target.username = null;
    target.shopName = null;
    target.sharePic = null;

    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
