/*
 * Binds the user info screen's avatar image and four text views into the target activity and makes
 * five row views clickable, all calling the same target.onClick. The five clickable views are not
 * stored on the target; this binder keeps its own reference to each so unbind can remove their
 * listeners. unbind first clears the target's five view fields, then detaches and drops each
 * listener view, and finally nulls target, so a second unbind throws.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class UserInfoActivityBinder<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clickable row; each exists only for the listener removal in unbind.
   */
  private View avatarLayoutView;

  private View nameLayoutView;

  private View logoutView;

  private View passwordLayoutView;

  private View genderLayoutView;

  public UserInfoActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.username = finder.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.loginAccount = finder.findRequiredViewAsType(source, R.id.loginAccount, "field 'loginAccount'", TextView.class);
    target.gender = finder.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
    // The row layouts, not the text views inside them, receive the clicks, so target.onClick sees
    // layout ids such as avatarLayout and nameLayout.
    view = finder.findRequiredView(source, R.id.avatarLayout, "method 'onClick'");
    avatarLayoutView = view;
    // Each debouncing listener drops a click that follows another too quickly, so a double tap on
    // logout or any other row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.nameLayout, "method 'onClick'");
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.passwordLayout, "method 'onClick'");
    passwordLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.genderLayout, "method 'onClick'");
    genderLayoutView = view;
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

    target.avatar = null;
    target.username = null;
    target.phone = null;
    target.loginAccount = null;
    target.gender = null;

    // Each of these references is set by the constructor, so unbind relies on the constructor
    // having completed.
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    passwordLayoutView.setOnClickListener(null);
    passwordLayoutView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;

    this.target = null;
  }
}
