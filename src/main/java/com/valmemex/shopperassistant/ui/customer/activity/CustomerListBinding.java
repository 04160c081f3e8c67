/*
 * Extends the shared list-activity unbinder to bind a customer list screen's sort headers,
 * selection bar and action buttons. The base constructor runs first, then each view is found by
 * id. Three views are kept both as fields on the activity and as click targets, while submit and
 * search are only click targets. All five click listeners call the same onClick(View), so the
 * activity tells them apart by the view it receives. The local View fields exist so unbind can
 * detach those listeners.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;
import com.valmemex.shopperassistant.widgets.TriangleLayout;

public class CustomerListBinding<T extends CustomerListActivity> extends AppBaseListActivityUnbinder<T> {

  private View checkAllView;

  private View groupBtnView;

  private View cancelView;

  private View submitView;

  private View searchView;

  public CustomerListBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.orderSort = finder.findRequiredViewAsType(source, R.id.orderSort, "field 'orderSort'", TriangleLayout.class);
    target.consumeSort = finder.findRequiredViewAsType(source, R.id.consumeSort, "field 'consumeSort'", TriangleLayout.class);
    target.checkLine = finder.findRequiredViewAsType(source, R.id.checkLine, "field 'checkLine'", LinearLayout.class);
    // Found once as a plain View so the same instance serves both the field cast and the listener.
    view = finder.findRequiredView(source, R.id.checkAll, "field 'checkAll' and method 'onClick'");
    target.checkAll = finder.castView(view, R.id.checkAll, "field 'checkAll'", CheckBox.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.groupBtn, "field 'groupBtn' and method 'onClick'");
    target.groupBtn = finder.castView(view, R.id.groupBtn, "field 'groupBtn'", Button.class);
    groupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Submit has no activity field; only its listener and this reference are kept.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the fields below can still be
    // cleared whatever the base does to this.target.
    CustomerListActivity target = (CustomerListActivity)this.target;
    super.unbind();

    target.orderSort = null;
    target.consumeSort = null;
    target.checkLine = null;
    target.checkAll = null;
    target.groupBtn = null;
    target.cancel = null;

    // Clearing each listener releases the anonymous class holding the final target, so the views
    // stop referencing the activity.
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    groupBtnView.setOnClickListener(null);
    groupBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
