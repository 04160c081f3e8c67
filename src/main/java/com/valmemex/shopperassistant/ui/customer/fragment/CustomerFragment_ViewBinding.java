/*
 * Binds and clears CustomerFragment's three view fields. The constructor looks up the recycler
 * view, sidebar and dialog text by id through the finder, requiring each view to exist with the
 * stated type. unbind nulls those fields and drops the held target.
 */
package com.valmemex.shopperassistant.ui.customer.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.CustomRecyclerView;
import com.valmemex.shopperassistant.widgets.Sidebar;

public class CustomerFragment_ViewBinding<T extends CustomerFragment> implements Unbinder {
  protected T target;

  public CustomerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
    target.sidebar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", Sidebar.class);
    target.textDialog = finder.findRequiredViewAsType(source, R.id.dialog, "field 'textDialog'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.sidebar = null;
    target.textDialog = null;

    this.target = null;
  }
}
