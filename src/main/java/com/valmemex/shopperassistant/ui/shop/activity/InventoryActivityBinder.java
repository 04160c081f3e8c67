/*
 * Extends the base list-activity binder with the inventory screen's search views. The base
 * constructor runs first, then two extra views are bound into the InventoryActivity. unbind()
 * defers to the base and then clears the two extra fields.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class InventoryActivityBinder<T extends InventoryActivity> extends AppBaseListActivityUnbinder<T> {
  public InventoryActivityBinder(T activity, Finder finder, Object source) {
    super(activity, finder, source);

    activity.searchET = finder.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", EditText.class);
    activity.search = finder.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base unbind runs, so clearing the two fields
    // below does not depend on what the base leaves in this.target.
    InventoryActivity target = (InventoryActivity) this.target;

    super.unbind();

    // These fields are set by this class alone, so only this class clears them.
    target.searchET = null;
    target.search = null;
  }
}
