/*
 * Looks up the feedback screen's text inputs, two count labels, container and submit button by id
 * and stores them on the target activity. It also wires the submit button so a click calls
 * target.submit. unbind clears those fields, removes the listener and drops the target; a second
 * call throws.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class FeedbackActivityBinder<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public FeedbackActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.question = finder.findRequiredViewAsType(source, R.id.question, "field 'question'", EditText.class);
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    // Fetched once untyped, then cast to Button for the field and reused as the click source, so
    // both refer to the same view.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    // Debouncing drops a click that follows another too quickly, so a double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submit(clicked);
      }
    });
    target.phone = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.email = finder.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    target.mediaCount = finder.findRequiredViewAsType(source, R.id.mediaCount, "field 'mediaCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.question = null;
    target.count = null;
    target.submit = null;
    target.phone = null;
    target.email = null;
    target.name = null;
    target.container = null;
    target.mediaCount = null;

    // After this, a late click can no longer reach a target whose fields are now null.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
