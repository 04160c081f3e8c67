/*
 * Binds the add-commodity screen to an AddCommodityActivity through Butter Knife. The constructor
 * looks up each view by resource id in the given source, casts it, and writes it straight into the
 * activity's fields. It also attaches debounced click listeners to three views, and all three
 * forward to the activity's single onClick(View). unbind() reverses this: it nulls every view
 * field the constructor set, detaches the three listeners, and can succeed only once per binder.
 */
package com.valmemex.shopperassistant.ui.shop.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;
import com.valmemex.shopperassistant.widgets.AudioRecordButton;

public class AddCommodityActivityBinder<T extends AddCommodityActivity> implements Unbinder {
  /**
   * The activity whose fields get filled. It becomes null after unbind(), and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind() can remove the submit listener. The activity's btnSubmit field holds this
   * same view, cast to Button.
   */
  private View submitView;

  /**
   * Kept only so unbind() can detach the category-row listener. The activity's
   * selectCategoryLayout holds the same view as a LinearLayout.
   */
  private View selectCategoryLayoutView;

  /**
   * Kept only so unbind() can detach the scan listener. The activity's scanCommodity holds the
   * same view as an ImageView.
   */
  private View scanCommodityView;

  /**
   * Every lookup is required. If an id is missing from source, or a view is not of the named
   * class, Butter Knife throws IllegalStateException with the quoted description in its message.
   * Because fields are assigned in order, the activity is then left partly bound.
   */
  public AddCommodityActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.selectCategory = finder.findRequiredViewAsType(source, R.id.selectCategory, "field 'selectCategory'", TextView.class);
    target.audioRecordButton = finder.findRequiredViewAsType(source, R.id.recordBtn, "field 'audioRecordButton'", AudioRecordButton.class);
    target.play = finder.findRequiredViewAsType(source, R.id.voicePlay, "field 'play'", ImageView.class);
    target.voiceLayout = finder.findRequiredViewAsType(source, R.id.voiceLayout, "field 'voiceLayout'", LinearLayout.class);
    target.specificationLayout = finder.findRequiredViewAsType(source, R.id.specificationLayout, "field 'specificationLayout'", FrameLayout.class);
    target.mediaLayout = finder.findRequiredViewAsType(source, R.id.mediaLayout, "field 'mediaLayout'", FrameLayout.class);
    target.single = finder.findRequiredViewAsType(source, R.id.single, "field 'single'", RadioButton.class);
    target.multi = finder.findRequiredViewAsType(source, R.id.multi, "field 'multi'", RadioButton.class);
    // A view that is both a field and a click target is found once untyped and then cast. That one
    // instance serves as the field, as the listener host, and as the reference unbind() uses to
    // detach the listener.
    View view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // DebouncingOnClickListener drops a click that arrives before the library re-enables clicks
    // after the previous one, so a fast double tap on submit reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through as is. onClick must therefore tell submit, category
        // selection and scan apart by the view itself, for instance by its id.
        target.onClick(v);
      }
    });
    target.bn = finder.findRequiredViewAsType(source, R.id.bn, "field 'bn'", EditText.class);
    target.price = finder.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    target.purchasePrice = finder.findRequiredViewAsType(source, R.id.purchasePrice, "field 'purchasePrice'", EditText.class);
    target.mktPrice = finder.findRequiredViewAsType(source, R.id.mktPrice, "field 'mktPrice'", EditText.class);
    target.voiceTime = finder.findRequiredViewAsType(source, R.id.voiceTime, "field 'voiceTime'", TextView.class);
    target.imageCount = finder.findRequiredViewAsType(source, R.id.imageCount, "field 'imageCount'", TextView.class);
    target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.desc = finder.findRequiredViewAsType(source, R.id.desc, "field 'desc'", EditText.class);
    // The local view variable is reused for each clickable view. Each one is saved into its own
    // field first, because the local is overwritten by the next lookup.
    view = finder.findRequiredView(source, R.id.selectCategoryLayout, "field 'selectCategoryLayout' and method 'onClick'");
    target.selectCategoryLayout = finder.castView(view, R.id.selectCategoryLayout, "field 'selectCategoryLayout'", LinearLayout.class);
    selectCategoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.specGroup = finder.findRequiredViewAsType(source, R.id.specGroup, "field 'specGroup'", RadioGroup.class);
    target.isSpecText = finder.findRequiredViewAsType(source, R.id.isSpecText, "field 'isSpecText'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.more = finder.findRequiredViewAsType(source, R.id.more, "field 'more'", ImageView.class);
    target.purchasePriceLayout = finder.findRequiredViewAsType(source, R.id.purchasePriceLayout, "field 'purchasePriceLayout'", RelativeLayout.class);
    target.mktPriceLayout = finder.findRequiredViewAsType(source, R.id.mktPriceLayout, "field 'mktPriceLayout'", RelativeLayout.class);
    target.priceLayout = finder.findRequiredViewAsType(source, R.id.priceLayout, "field 'priceLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.scanCommodity, "field 'scanCommodity' and method 'onClick'");
    target.scanCommodity = finder.castView(view, R.id.scanCommodity, "field 'scanCommodity'", ImageView.class);
    scanCommodityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.selectCategory = null;
    target.audioRecordButton = null;
    target.play = null;
    target.voiceLayout = null;
    target.specificationLayout = null;
    target.mediaLayout = null;
    target.single = null;
    target.multi = null;
    target.btnSubmit = null;
    target.bn = null;
    target.price = null;
    target.purchasePrice = null;
    target.mktPrice = null;
    target.voiceTime = null;
    target.imageCount = null;
    target.title = null;
    target.desc = null;
    target.selectCategoryLayout = null;
    target.specGroup = null;
    target.isSpecText = null;
    target.count = null;
    target.more = null;
    target.purchasePriceLayout = null;
    target.mktPriceLayout = null;
    target.priceLayout = null;
    target.scanCommodity = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    selectCategoryLayoutView.setOnClickListener(null);
    selectCategoryLayoutView = null;
    scanCommodityView.setOnClickListener(null);
    scanCommodityView = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
