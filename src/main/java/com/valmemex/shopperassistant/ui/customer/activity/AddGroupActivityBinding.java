/*
 * Binds AddGroupActivity's recycler view and group-name field, and sends taps on the submit view
 * to target.submit(). unbind drops the target reference, so a second unbind call throws instead of
 * clearing the fields twice.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class AddGroupActivityBinding<T extends AddGroupActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so its click listener can be removed on unbind.
   */
  private View submitView;

  public AddGroupActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.groupName = finder.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", EditText.class);
    // Throws with 'submit' in the message if the layout has no view with this id.
    submitView = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    // ButterKnife's debouncing listener ignores a second tap in quick succession, so one double
    // tap does not call submit twice.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.groupName = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
