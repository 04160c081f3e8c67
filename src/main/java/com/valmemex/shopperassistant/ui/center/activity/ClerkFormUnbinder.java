/*
 * Binds the name, phone, submit and recycler views of ClerkFormActivity, and sends clicks on the
 * submit view and the level-manage view to the activity's single onClick. The submit view is both
 * a field and a click source, so it is looked up once and then cast to Button. Private view fields
 * keep the click sources so unbind can remove their listeners before it drops the target; a second
 * unbind throws.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ClerkFormUnbinder<T extends ClerkFormActivity> implements Unbinder {
  protected T target;

  private View submitView;

  private View levelManageView;

  public ClerkFormUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.clerkName = finder.findRequiredViewAsType(source, R.id.clerkName, "field 'clerkName'", EditText.class);
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    // One lookup serves both roles; castView fails with the field description if the view is not a
    // Button.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.levelManage, "method 'onClick'");
    levelManageView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clerkName = null;
    target.phone = null;
    target.submit = null;
    target.recyclerView = null;

    submitView.setOnClickListener(null);
    submitView = null;
    levelManageView.setOnClickListener(null);
    levelManageView = null;

    this.target = null;
  }
}
