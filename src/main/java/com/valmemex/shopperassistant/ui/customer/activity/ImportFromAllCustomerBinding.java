/*
 * Binds a select-all CheckBox and a submit view for a customer import list screen on top of the
 * shared list-activity unbinder. Both clicks go to the activity's single onClick(View), which
 * receives the clicked view to tell them apart. Only the check box is stored on the activity. Both
 * views are kept here so unbind can remove their listeners.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class ImportFromAllCustomerBinding<T extends ImportFromAllCustomerActivity> extends AppBaseListActivityUnbinder<T> {

  private View checkAllView;

  private View submitView;

  public ImportFromAllCustomerBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    view = finder.findRequiredView(source, R.id.checkAll, "field 'checkAll' and method 'onClick'");
    target.checkAll = finder.castView(view, R.id.checkAll, "field 'checkAll'", CheckBox.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read before the base unbind so the check box field can still be nulled afterwards.
    ImportFromAllCustomerActivity target = (ImportFromAllCustomerActivity)this.target;
    super.unbind();

    target.checkAll = null;

    checkAllView.setOnClickListener(null);
    checkAllView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
