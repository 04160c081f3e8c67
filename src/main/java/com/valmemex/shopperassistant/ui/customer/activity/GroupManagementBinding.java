/*
 * Adds one Button, bound by id, to what the shared list-activity unbinder already binds for a
 * group management screen, and clears it after the base unbind.
 */
package com.valmemex.shopperassistant.ui.customer.activity;

import android.widget.Button;

import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.base.AppBaseListActivityUnbinder;

public class GroupManagementBinding<T extends GroupManagementActivity> extends AppBaseListActivityUnbinder<T> {
  public GroupManagementBinding(T activity, Finder finder, Object source) {
    super(activity, finder, source);

    activity.add = finder.findRequiredViewAsType(source, R.id.add, "field 'add'", Button.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so clearing add does not depend on this.target.
    GroupManagementActivity target = (GroupManagementActivity)this.target;
    super.unbind();

    target.add = null;
  }
}
