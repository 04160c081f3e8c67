/*
 * Adds a click binding on top of the base list-fragment unbinder. The constructor finds the
 * required mark view and routes its debounced clicks to the fragment's mark(). unbind first runs
 * the base unbinding, then removes the listener and drops the view reference.
 */
package com.valmemex.shopperassistant.ui.message.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListFragmentUnbinder;

public class UnreadMessageFragmentBinder<T extends UnreadMessageFragment> extends AppBaseListFragmentUnbinder<T> {

  private View markView;

  public UnreadMessageFragmentBinder(final T fragment, Finder finder, Object object) {
    super(fragment, finder, object);
    markView = finder.findRequiredView(object, R.id.mark, "method 'mark'");
    markView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        fragment.mark();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    markView.setOnClickListener(null);
    markView = null;
  }
}
