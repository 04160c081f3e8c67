/*
 * Binds the recycler view and totalFee EditText of ExpressWalletTopupActivity and sends taps on
 * the submit view to the activity's submit(). The submit view is not stored on the activity; only
 * this class keeps it, in submitView, so unbind can remove its listener.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ExpressWalletTopupUnbinder<T extends ExpressWalletTopupActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public ExpressWalletTopupUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.totalFee = finder.findRequiredViewAsType(source, R.id.totalFee, "field 'totalFee'", EditText.class);
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    target.totalFee = null;

    // Removing the listener ends the anonymous listener's hold on target before the reference is
    // cleared.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
