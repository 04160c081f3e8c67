/*
 * Binds a customer search screen's input box, search trigger, selection bar and action buttons on
 * top of the shared list-activity unbinder. After the base constructor, each view is found by id.
 * Five views get debouncing click listeners that all forward to the activity's one onClick(View),
 * so that method must branch on the view it is given. Submit is the only click target not also
 * stored on the activity. unbind clears the activity fields first and then detaches every
 * listener.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class SearchCustomerBinding<T extends SearchCustomerActivity> extends AppBaseListActivityUnbinder<T> {

  private View searchView;

  private View checkAllView;

  private View groupBtnView;

  private View cancelView;

  private View submitView;

  public SearchCustomerBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.searchEt = finder.findRequiredViewAsType(source, R.id.searchET, "field 'searchEt'", EditText.class);
    // search is both a stored TextView and a click target, so one lookup feeds the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // A debouncing listener ignores a further click that lands before its posted re-enable, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkLine = finder.findRequiredViewAsType(source, R.id.checkLine, "field 'checkLine'", LinearLayout.class);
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
    // Kept in a local before super.unbind() so the six field clears below still have the activity.
    SearchCustomerActivity target = (SearchCustomerActivity)this.target;
    super.unbind();

    target.searchEt = null;
    target.search = null;
    target.checkLine = null;
    target.checkAll = null;
    target.groupBtn = null;
    target.cancel = null;

    // Detaching listeners drops the anonymous classes that capture the final target.
    searchView.setOnClickListener(null);
    searchView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    groupBtnView.setOnClickListener(null);
    groupBtnView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
