/*
 * Binds the views of a customer form screen to fields of the given activity and wires two click
 * handlers, which unbind then undoes. The constructor looks up each view by id through the
 * ButterKnife Finder and stores a TextView, a Spinner and three EditTexts on the activity. It
 * keeps the two clickable views here so their listeners can be cleared later. unbind may run once;
 * a second call throws because it nulls the activity reference at the end.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class CustomerFormBinding<T extends CustomerFormActivity> implements Unbinder {
  /**
   * Null after unbind; the second-call check in unbind reads this.
   */
  protected T activity;

  private View areaView;

  private View submitView;

  public CustomerFormBinding(final T activity, Finder finder, Object source) {
    this.activity = activity;

    View view;
    view = finder.findRequiredView(source, R.id.area, "field 'area' and method 'areaClick'");
    activity.area = finder.castView(view, R.id.area, "field 'area'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.areaClick();
      }
    });
    activity.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    activity.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    activity.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    activity.address = finder.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    activity.area = null;
    activity.spinner = null;
    activity.name = null;
    activity.mobile = null;
    activity.address = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    areaView.setOnClickListener(null);
    areaView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    this.activity = null;
  }
}
