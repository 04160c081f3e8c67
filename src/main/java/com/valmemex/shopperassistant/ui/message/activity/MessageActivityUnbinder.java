package com.valmemex.shopperassistant.ui.message.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class MessageActivityUnbinder<T extends MessageActivity> implements Unbinder {
  protected T target;

  private View logisticsView;

  private View orderView;

  private View systemView;

  private View storageView;

  public MessageActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.logistics, "field 'logistics' and method 'onClick'");
    target.logistics = finder.castView(view, R.id.logistics, "field 'logistics'", RelativeLayout.class);
    logisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order, "field 'order' and method 'onClick'");
    target.order = finder.castView(view, R.id.order, "field 'order'", RelativeLayout.class);
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.system, "field 'system' and method 'onClick'");
    target.system = finder.castView(view, R.id.system, "field 'system'", RelativeLayout.class);
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storage, "field 'storage' and method 'onClick'");
    target.storage = finder.castView(view, R.id.storage, "field 'storage'", RelativeLayout.class);
    storageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bigImage1 = finder.findRequiredViewAsType(source, R.id.bigImage1, "field 'bigImage1'", ImageView.class);
    target.smallImage1 = finder.findRequiredViewAsType(source, R.id.smallImage1, "field 'smallImage1'", ImageView.class);
    target.bigImage2 = finder.findRequiredViewAsType(source, R.id.bigImage2, "field 'bigImage2'", ImageView.class);
    target.smallImage2 = finder.findRequiredViewAsType(source, R.id.smallImage2, "field 'smallImage2'", ImageView.class);
    target.bigImage3 = finder.findRequiredViewAsType(source, R.id.bigImage3, "field 'bigImage3'", ImageView.class);
    target.smallImage3 = finder.findRequiredViewAsType(source, R.id.smallImage3, "field 'smallImage3'", ImageView.class);
    target.bigImage4 = finder.findRequiredViewAsType(source, R.id.bigImage4, "field 'bigImage4'", ImageView.class);
    target.smallImage4 = finder.findRequiredViewAsType(source, R.id.smallImage4, "field 'smallImage4'", ImageView.class);
    target.messageUnread1 = finder.findRequiredViewAsType(source, R.id.messageUnread1, "field 'messageUnread1'", TextView.class);
    target.messageUnread2 = finder.findRequiredViewAsType(source, R.id.messageUnread2, "field 'messageUnread2'", TextView.class);
    target.messageUnread3 = finder.findRequiredViewAsType(source, R.id.messageUnread3, "field 'messageUnread3'", TextView.class);
    target.messageUnread4 = finder.findRequiredViewAsType(source, R.id.messageUnread4, "field 'messageUnread4'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.logistics = null;
    target.order = null;
    target.system = null;
    target.storage = null;
    target.bigImage1 = null;
    target.smallImage1 = null;
    target.bigImage2 = null;
    target.smallImage2 = null;
    target.bigImage3 = null;
    target.smallImage3 = null;
    target.bigImage4 = null;
    target.smallImage4 = null;
    target.messageUnread1 = null;
    target.messageUnread2 = null;
    target.messageUnread3 = null;
    target.messageUnread4 = null;
    target.viewPager = null;

    logisticsView.setOnClickListener(null);
    logisticsView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    storageView.setOnClickListener(null);
    storageView = null;

    this.target = null;
  }
}
