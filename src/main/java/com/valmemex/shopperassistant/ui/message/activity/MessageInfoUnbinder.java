package com.valmemex.shopperassistant.ui.message.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class MessageInfoUnbinder<T extends MessageInfoActivity> implements Unbinder {
  protected T target;

  private View deleteView;

  public MessageInfoUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.msgTitle = finder.findRequiredViewAsType(source, R.id.msgTitle, "field 'msgTitle'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.datetime = finder.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    view = finder.findRequiredView(source, R.id.delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTitle = null;
    target.content = null;
    target.datetime = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
