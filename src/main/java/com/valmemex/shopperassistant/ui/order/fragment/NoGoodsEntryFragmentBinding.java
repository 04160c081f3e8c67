/*
 * Binds the no-goods entry fragment's views and click handlers from a layout source, then releases
 * them on unbind. The constructor resolves three required views into the target's fields and
 * attaches debounced listeners to four more views. Each listener forwards to the target's single
 * onClick, so that method must tell the views apart by id. The four click views are kept in fields
 * only so that unbind can detach their listeners.
 */
package com.valmemex.shopperassistant.ui.order.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.CustomRecyclerView;

public class NoGoodsEntryFragmentBinding<T extends NoGoodsEntryFragment> implements Unbinder {
  protected T target;

  private View enterCommodityView;

  private View orderBtnView;

  private View scanCommodityView;

  private View memberView;

  public NoGoodsEntryFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails when the id is absent from the source, and the quoted text names
    // the field or method in that failure message.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", CustomRecyclerView.class);
    target.amount = finder.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.customerPhone = finder.findRequiredViewAsType(source, R.id.customerPhone, "field 'customerPhone'", EditText.class);
    enterCommodityView = finder.findRequiredView(source, R.id.enterCommodity, "method 'onClick'");
    // The debouncing listener filters rapid repeat clicks before they reach onClick.
    enterCommodityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    orderBtnView = finder.findRequiredView(source, R.id.orderBtn, "method 'onClick'");
    orderBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    scanCommodityView = finder.findRequiredView(source, R.id.scanCommodity, "method 'onClick'");
    scanCommodityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    memberView = finder.findRequiredView(source, R.id.member, "method 'onClick'");
    memberView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind finds the target already null and throws. After the first call, the
    // target's views and all four listeners are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.amount = null;
    target.customerPhone = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // target through the anonymous listeners.
    enterCommodityView.setOnClickListener(null);
    enterCommodityView = null;
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    scanCommodityView.setOnClickListener(null);
    scanCommodityView = null;
    memberView.setOnClickListener(null);
    memberView = null;

    this.target = null;
  }
}
