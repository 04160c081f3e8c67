/*
 * Binds the update dialog's content text, its cancel and OK buttons and a divider view into the
 * target activity, and routes clicks on both buttons to target.onClick. Each button is looked up
 * once, cast to Button for the target's field, and also kept in this binder so unbind can remove
 * its listener after the fields are cleared.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class UpdateDialogActivityBinder<T extends UpdateDialogActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  public UpdateDialogActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvUpdateContent = finder.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    // Cancel and OK share target.onClick, so that method must branch on the clicked view's id.
    view = finder.findRequiredView(source, R.id.bt_update_id_cancel, "field 'btUpdateIdCancel' and method 'onClick'");
    target.btUpdateIdCancel = finder.castView(view, R.id.bt_update_id_cancel, "field 'btUpdateIdCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_update_id_ok, "field 'btUpdateIdOk' and method 'onClick'");
    target.btUpdateIdOk = finder.castView(view, R.id.bt_update_id_ok, "field 'btUpdateIdOk'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // viewLine is bound as a plain View with no type check, unlike the other fields.
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUpdateContent = null;
    target.btUpdateIdCancel = null;
    target.btUpdateIdOk = null;
    target.viewLine = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
