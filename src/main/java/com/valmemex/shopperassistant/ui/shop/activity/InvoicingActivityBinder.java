/*
 * Binds the invoicing screen into an InvoicingActivity. Five text views are stored as fields. Four
 * tappable views (inventory, storage, out-storage and transfer) are kept only privately, and each
 * gets a debounced listener that calls the activity's onClick(View). unbind() nulls the five
 * fields, detaches all four listeners and clears target, so it can succeed only once.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class InvoicingActivityBinder<T extends InvoicingActivity> implements Unbinder {
  protected T target;

  /**
   * The four view fields below exist only so unbind() can detach their listeners, because the
   * activity holds no fields for these views.
   */
  private View inventoryView;

  private View storageView;

  private View outStorageView;

  private View transferView;

  /**
   * All lookups are required. A missing id, or for the typed lookups a view of another class,
   * throws IllegalStateException naming the field or method, and any fields assigned earlier stay
   * set.
   */
  public InvoicingActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.storageCount = finder.findRequiredViewAsType(source, R.id.storageCount, "field 'storageCount'", TextView.class);
    target.storageCountLabel = finder.findRequiredViewAsType(source, R.id.storageCountLabel, "field 'storageCountLabel'", TextView.class);
    target.days = finder.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    target.skuCount = finder.findRequiredViewAsType(source, R.id.skuCount, "field 'skuCount'", TextView.class);
    target.skuCountLabel = finder.findRequiredViewAsType(source, R.id.skuCountLabel, "field 'skuCountLabel'", TextView.class);
    // The local view is reused for each of the four clickable views, so each is saved to its own
    // field before the next lookup overwrites it.
    View view = finder.findRequiredView(source, R.id.inventory, "method 'onClick'");
    inventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners pass the tapped view to the same onClick, which must tell inventory,
        // storage, out-storage and transfer apart by the view itself.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.storage, "method 'onClick'");
    storageView = view;
    // As with the others, the debounce drops a tap that comes before clicks are re-enabled after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.outStorage, "method 'onClick'");
    outStorageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.transfer, "method 'onClick'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is null only after a previous unbind(), so a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.storageCount = null;
    target.storageCountLabel = null;
    target.days = null;
    target.skuCount = null;
    target.skuCountLabel = null;

    // Each listener captures the activity, so removing them lets the views stop referencing it.
    inventoryView.setOnClickListener(null);
    inventoryView = null;
    storageView.setOnClickListener(null);
    storageView = null;
    outStorageView.setOnClickListener(null);
    outStorageView = null;
    transferView.setOnClickListener(null);
    transferView = null;

    // Cleared last so that the guard at the top catches any further call.
    this.target = null;
  }
}
