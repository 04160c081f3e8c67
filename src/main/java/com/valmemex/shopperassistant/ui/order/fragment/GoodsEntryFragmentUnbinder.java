/*
 * Connects a GoodsEntryFragment to its layout and later releases it. The constructor finds each
 * required view in source and stores six of them in the target's fields. It gives four clickable
 * views a debouncing listener that forwards the click to target.onClick. Those four views are also
 * kept here, because unbind must remove their listeners: each listener holds the target, so
 * leaving one in place would keep the fragment reachable from its view. unbind clears the fields,
 * then the listeners, then the target, and may run only once.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class GoodsEntryFragmentUnbinder<T extends GoodsEntryFragment> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; the target's fields are
   * not enough, since three of these four have no field there.
   */
  private View selectCommodityView;
  private View orderBtnView;
  private View scanCommodityView;
  private View memberView;

  public GoodsEntryFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // selectCommodity is both stored and clickable, so it is found once as a plain View and then
    // cast, rather than looked up twice.
    view = finder.findRequiredView(source, R.id.selectCommodity, "field 'selectCommodity' and method 'onClick'");
    target.selectCommodity = finder.castView(view, R.id.selectCommodity, "field 'selectCommodity'", LinearLayout.class);
    selectCommodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.goodsAmountLayout = finder.findRequiredViewAsType(source, R.id.goodsAmountLayout, "field 'goodsAmountLayout'", LinearLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.goodAmount = finder.findRequiredViewAsType(source, R.id.goodAmount, "field 'goodAmount'", TextView.class);
    target.goodsCount = finder.findRequiredViewAsType(source, R.id.goodsCount, "field 'goodsCount'", TextView.class);
    target.customerPhone = finder.findRequiredViewAsType(source, R.id.customerPhone, "field 'customerPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.orderBtn, "method 'onClick'");
    orderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.scanCommodity, "method 'onClick'");
    scanCommodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.member, "method 'onClick'");
    memberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.selectCommodity = null;
    target.goodsAmountLayout = null;
    target.recyclerView = null;
    target.goodAmount = null;
    target.goodsCount = null;
    target.customerPhone = null;

    selectCommodityView.setOnClickListener(null);
    selectCommodityView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    scanCommodityView.setOnClickListener(null);
    scanCommodityView = null;
    memberView.setOnClickListener(null);
    memberView = null;

    this.target = null;
  }
}
