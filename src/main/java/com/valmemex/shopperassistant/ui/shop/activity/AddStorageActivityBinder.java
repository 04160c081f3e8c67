/*
 * Binds the add-storage screen's views into an AddStorageActivity and routes taps on the confirm
 * view to submit(). The constructor looks up sixteen views by resource id and stores them in the
 * activity's fields: spinners, radio buttons, a radio group, text views and edit fields. It also
 * keeps the confirm view privately for its listener. unbind() nulls all sixteen fields, removes
 * the confirm listener and clears target, which makes any later unbind() throw.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class AddStorageActivityBinder<T extends AddStorageActivity> implements Unbinder {
  protected T target;

  /**
   * The activity has no field for the confirm view, so this is the only handle unbind() has for
   * detaching its listener.
   */
  private View confirmView;

  /**
   * Each lookup is required and typed. A missing id or a view of the wrong class throws
   * IllegalStateException naming the field, and fields assigned before the failure stay set on the
   * activity.
   */
  public AddStorageActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.expandableListView = finder.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.spinner = finder.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.purchaseToStorage = finder.findRequiredViewAsType(source, R.id.purchaseToStorage, "field 'purchaseToStorage'", RadioButton.class);
    target.returnToStorage = finder.findRequiredViewAsType(source, R.id.returnToStorage, "field 'returnToStorage'", RadioButton.class);
    target.amountNumber = finder.findRequiredViewAsType(source, R.id.amountNumber, "field 'amountNumber'", TextView.class);
    target.amountPrice = finder.findRequiredViewAsType(source, R.id.amountPrice, "field 'amountPrice'", TextView.class);
    target.selectCommodity = finder.findRequiredViewAsType(source, R.id.selectCommodity, "field 'selectCommodity'", LinearLayout.class);
    target.selectHouseTV = finder.findRequiredViewAsType(source, R.id.selectHouseTV, "field 'selectHouseTV'", TextView.class);
    target.selectHouse = finder.findRequiredViewAsType(source, R.id.selectHouse, "field 'selectHouse'", LinearLayout.class);
    target.senderLayout = finder.findRequiredViewAsType(source, R.id.senderLayout, "field 'senderLayout'", LinearLayout.class);
    target.expressSpinner = finder.findRequiredViewAsType(source, R.id.expressSpinner, "field 'expressSpinner'", Spinner.class);
    // Here the activity field named type holds a RadioGroup. The name is just the field it is
    // bound to.
    target.type = finder.findRequiredViewAsType(source, R.id.type, "field 'type'", RadioGroup.class);
    target.sendArea = finder.findRequiredViewAsType(source, R.id.sendArea, "field 'sendArea'", TextView.class);
    target.senderName = finder.findRequiredViewAsType(source, R.id.senderName, "field 'senderName'", EditText.class);
    target.sendMobile = finder.findRequiredViewAsType(source, R.id.sendMobile, "field 'sendMobile'", EditText.class);
    target.sendAddress = finder.findRequiredViewAsType(source, R.id.sendAddress, "field 'sendAddress'", EditText.class);
    // Found without a cast because only its click matters. The description names method 'submit'
    // for the error message if the id is absent.
    View view = finder.findRequiredView(source, R.id.confirm, "method 'submit'");
    confirmView = view;
    // A debounced listener, so a second tap that arrives before clicks are re-enabled does not
    // call submit() again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a double unbind: after the first call target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.expandableListView = null;
    target.spinner = null;
    target.purchaseToStorage = null;
    target.returnToStorage = null;
    target.amountNumber = null;
    target.amountPrice = null;
    target.selectCommodity = null;
    target.selectHouseTV = null;
    target.selectHouse = null;
    target.senderLayout = null;
    target.expressSpinner = null;
    target.type = null;
    target.sendArea = null;
    target.senderName = null;
    target.sendMobile = null;
    target.sendAddress = null;

    // Detaching the listener drops the view's hold on the anonymous listener and, through it, on
    // the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Done last so the guard above catches any further call.
    this.target = null;
  }
}
