/*
 * Extends the list-screen binder: the parent constructor binds its views first, then the four
 * header text views are stored on the target. unbind lets the parent run its unbind before
 * clearing those four fields.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class WalletDetailActivityBinder<T extends WalletDetailActivity> extends AppBaseListActivityUnbinder<T> {

  public WalletDetailActivityBinder(T target, Finder finder, Object source) {
    super(target, finder, source);
    target.datetime = finder.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.filter = finder.findRequiredViewAsType(source, R.id.filter, "field 'filter'", TextView.class);
    target.expenses = finder.findRequiredViewAsType(source, R.id.expenses, "field 'expenses'", TextView.class);
    target.income = finder.findRequiredViewAsType(source, R.id.income, "field 'income'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the clearing below does not depend on what the
    // parent leaves in this.target.
    WalletDetailActivity target = (WalletDetailActivity) this.target;

    super.unbind();

    target.datetime = null;
    target.filter = null;
    target.expenses = null;
    target.income = null;
  }
}
