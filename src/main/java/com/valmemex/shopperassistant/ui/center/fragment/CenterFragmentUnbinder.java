/*
 * Binds CenterFragment's views after inflation. The constructor looks up each required view by id,
 * stores it in the fragment's fields and attaches debounced click listeners that forward to the
 * fragment's register method. The view references kept here exist only so that unbind can detach
 * those listeners later. unbind clears the fragment's fields and listeners and may be called only
 * once.
 */
package com.valmemex.shopperassistant.ui.center.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class CenterFragmentUnbinder<T extends CenterFragment> implements Unbinder {
  protected T target;

  private View avatarView;

  private View contactUsView;


  private View aboutUsView;

  private View feedbackView;

  private View walletView;

  public CenterFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it is used in the error raised
    // when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'register'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // fast double tap does not call register twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // qrcode gets no listener here; its click is attached in CenterFragment.initView.
    target.qrcode = finder.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.experienceBtn = finder.findRequiredViewAsType(source, R.id.experienceBtn, "field 'experienceBtn'", ToggleButton.class);
    view = finder.findRequiredView(source, R.id.contactUs, "method 'register'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutUs, "method 'register'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'register'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet, "method 'register'");
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of touching
    // cleared views.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.avatar = null;
    target.name = null;
    target.qrcode = null;
    target.experienceBtn = null;

    // Removing the listeners means the views no longer hold references back to the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;

    contactUsView.setOnClickListener(null);
    contactUsView = null;

    aboutUsView.setOnClickListener(null);
    aboutUsView = null;

    feedbackView.setOnClickListener(null);
    feedbackView = null;

    walletView.setOnClickListener(null);
    walletView = null;

    this.target = null;
  }
}
