/*
 * Binds AddCustomerListActivity's check-all box, sidebar, dialog text and search field, and sends
 * taps on the submit view to target.submit(). This happens after the superclass has handled the
 * shared list views. unbind nulls these fields and removes the listener.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;
import com.valmemex.shopperassistant.widgets.Sidebar;

public class AddCustomerListActivityBinding<T extends AddCustomerListActivity> extends AppBaseListActivityUnbinder<T> {
  /**
   * Kept so unbind can remove the click listener, because the target has no field for this view.
   */
  private View submitView;

  public AddCustomerListActivityBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // A required lookup throws if the layout lacks the id, and the quoted text names the member in
    // that error.
    target.checkAll = finder.findRequiredViewAsType(source, R.id.checkAll, "field 'checkAll'", CheckBox.class);
    target.sidebar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", Sidebar.class);
    target.textDialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'textDialog'", TextView.class);
    target.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    submitView = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the fields below are cleared on this reference whatever the
    // superclass does with its own copy.
    T target = this.target;
    super.unbind();
    target.checkAll = null;
    target.sidebar = null;
    target.textDialog = null;
    target.search = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
