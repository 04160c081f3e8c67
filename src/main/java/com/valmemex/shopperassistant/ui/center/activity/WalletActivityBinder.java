/*
 * Binds the wallet screen's refresh layout and its amount and top-up text views into the target
 * activity, and sends clicks on five views to the single target.onClick. Only topupExpress is both
 * a target field and a click source; the other four clickable views live only in this binder so
 * unbind can detach them. unbind clears the four target fields, removes all five listeners, then
 * drops the target; calling it again throws.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class WalletActivityBinder<T extends WalletActivity> implements Unbinder {
  protected T target;

  private View topupExpressView;

  private View topupFromGoodView;

  private View withdrawGoodsView;

  private View goodLayoutView;

  private View expressLayoutView;

  public WalletActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The refresh layout is bound by the RefreshLayout interface type from the smartrefresh
    // library, so the view in the layout must implement it.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", com.scwang.smartrefresh.layout.api.RefreshLayout.class);
    // Fetched once, then cast to TextView for the field and reused for the listener, so both refer
    // to the same view.
    view = finder.findRequiredView(source, R.id.topupExpress, "field 'topupExpress' and method 'onClick'");
    target.topupExpress = finder.castView(view, R.id.topupExpress, "field 'topupExpress'", TextView.class);
    topupExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.goodsAmount = finder.findRequiredViewAsType(source, R.id.goodsAmount, "field 'goodsAmount'", TextView.class);
    target.expressAmount = finder.findRequiredViewAsType(source, R.id.expressAmount, "field 'expressAmount'", TextView.class);
    // From here on the views are click sources only; target.onClick tells them apart, for example
    // by the ids topupFromGood, withdrawGoods, goodLayout and expressLayout.
    view = finder.findRequiredView(source, R.id.topupFromGood, "method 'onClick'");
    topupFromGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawGoods, "method 'onClick'");
    withdrawGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.goodLayout, "method 'onClick'");
    goodLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.expressLayout, "method 'onClick'");
    expressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.topupExpress = null;
    target.goodsAmount = null;
    target.expressAmount = null;

    topupExpressView.setOnClickListener(null);
    topupExpressView = null;
    topupFromGoodView.setOnClickListener(null);
    topupFromGoodView = null;
    withdrawGoodsView.setOnClickListener(null);
    withdrawGoodsView = null;
    goodLayoutView.setOnClickListener(null);
    goodLayoutView = null;
    expressLayoutView.setOnClickListener(null);
    expressLayoutView = null;

    this.target = null;
  }
}
