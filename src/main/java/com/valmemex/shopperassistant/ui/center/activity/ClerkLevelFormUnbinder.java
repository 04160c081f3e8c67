/*
 * Binds the expandable list, role-name field and submit button of ClerkLevelFormActivity, and
 * makes a tap on the submit view call the activity's no-argument submit(). unbind clears the three
 * fields, detaches the listener and nulls the target, so it can run only once.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ClerkLevelFormUnbinder<T extends ClerkLevelFormActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public ClerkLevelFormUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.expanableListView = finder.findRequiredViewAsType(source, R.id.expandableListView, "field 'expanableListView'", ExpandableListView.class);
    target.roleName = finder.findRequiredViewAsType(source, R.id.roleName, "field 'roleName'", EditText.class);
    // Looked up once and cast to Button, so the same view serves as the submit field and the click
    // source.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on; submit() gets no argument.
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expanableListView = null;
    target.roleName = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
