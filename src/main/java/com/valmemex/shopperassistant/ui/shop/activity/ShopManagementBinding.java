/*
 * Binds the shop management screen into ShopManagementActivity: three display fields, four views
 * that are both fields and click sources, and two click-only views, all routed to one onClick. The
 * constructor must run after the layout is set, because each required lookup throws when its id is
 * absent. Clickable views are also stored privately so unbind can remove their listeners after
 * nulling the activity fields. A second unbind throws.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class ShopManagementBinding<T extends ShopManagementActivity> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clickable views; unbind needs them after the activity's own fields are
   * set to null, and shopPreview and prompt exist only here.
   */
  private View detailView;

  private View clerkManagementView;

  private View performanceView;

  private View collectCodeView;

  private View shopPreviewView;

  private View promptView;

  /**
   * The target is captured by every listener, so the activity stays referenced through its views
   * until unbind runs.
   */
  public ShopManagementBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The id and the field name differ (detail versus shopDetail); the description string only
    // labels the error message if the lookup or the LinearLayout cast fails.
    view = finder.findRequiredView(source, R.id.detail, "field 'shopDetail' and method 'onClick'");
    target.shopDetail = finder.castView(view, R.id.detail, "field 'shopDetail'", LinearLayout.class);
    detailView = view;
    // Clicks pass through the shared debouncing listener, so a second tap before the first is
    // dispatched is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views get no listener and so no private copy.
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.logo = finder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    view = finder.findRequiredView(source, R.id.clerkManagement, "field 'clerkManagement' and method 'onClick'");
    // The cast to RelativeLayout throws if the layout uses another container type for this id.
    target.clerkManagement = finder.castView(view, R.id.clerkManagement, "field 'clerkManagement'", RelativeLayout.class);
    clerkManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.performance, "field 'performance' and method 'onClick'");
    target.performance = finder.castView(view, R.id.performance, "field 'performance'", RelativeLayout.class);
    performanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.collectCode, "field 'collectCode' and method 'onClick'");
    target.collectCode = finder.castView(view, R.id.collectCode, "field 'collectCode'", RelativeLayout.class);
    collectCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only views: the activity never sees these as fields, only as the argument of onClick.
    view = finder.findRequiredView(source, R.id.shopPreview, "method 'onClick'");
    shopPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.prompt, "method 'onClick'");
    promptView = view;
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
    // A null target means the binding was already cleared; calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopDetail = null;
    target.name = null;
    target.logo = null;
    target.clerkManagement = null;
    target.performance = null;
    target.collectCode = null;

    // Listeners are removed so the views stop holding the activity, then the references are
    // dropped.
    detailView.setOnClickListener(null);
    detailView = null;
    clerkManagementView.setOnClickListener(null);
    clerkManagementView = null;
    performanceView.setOnClickListener(null);
    performanceView = null;
    collectCodeView.setOnClickListener(null);
    collectCodeView = null;
    shopPreviewView.setOnClickListener(null);
    shopPreviewView = null;
    promptView.setOnClickListener(null);
    promptView = null;

    this.target = null;
  }
}
