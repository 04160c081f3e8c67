/*
 * Butter Knife unbinder for AddSpecificationListFragment. The constructor looks up nine views in
 * the given source by resource id and writes each one into the matching field of the target
 * fragment, using Butter Knife's required lookups, which fail on a missing view. unbind() reverses
 * this by nulling every field it filled and dropping its own reference to the target. That makes
 * one instance good for exactly one bind and unbind cycle.
 */
package com.valmemex.shopperassistant.ui.shop.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.CustomRecyclerView;

public class AddSpecificationListFragment_Unbinder<T extends AddSpecificationListFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards is the marker that the bindings are
   * gone.
   */
  protected T target;

  public AddSpecificationListFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
    target.propertyRV = finder.findRequiredViewAsType(source, R.id.propertyRV, "field 'propertyRV'", RecyclerView.class);
    target.add = finder.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.skuPrice = finder.findRequiredViewAsType(source, R.id.skuPrice, "field 'skuPrice'", EditText.class);
    target.skuPurchasePrice = finder.findRequiredViewAsType(source, R.id.skuPurchasePrice, "field 'skuPurchasePrice'", EditText.class);
    target.skuOriginPrice = finder.findRequiredViewAsType(source, R.id.skuOriginPrice, "field 'skuOriginPrice'", EditText.class);
    target.skuCode = finder.findRequiredViewAsType(source, R.id.skuCode, "field 'skuCode'", EditText.class);
    target.scanSkuCode = finder.findRequiredViewAsType(source, R.id.scanSkuCode, "field 'scanSkuCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.recyclerView = null;
    target.propertyRV = null;
    target.add = null;
    target.skuPrice = null;
    target.skuPurchasePrice = null;
    target.skuOriginPrice = null;
    target.skuCode = null;
    target.scanSkuCode = null;

    this.target = null;
  }
}
