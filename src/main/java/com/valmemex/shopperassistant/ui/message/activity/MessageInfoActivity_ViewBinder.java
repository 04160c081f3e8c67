package com.valmemex.shopperassistant.ui.message.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageInfoActivity_ViewBinder implements ViewBinder<MessageInfoActivity> {
  @Override public Unbinder bind(Finder finder, MessageInfoActivity target, Object source) {
    return new MessageInfoUnbinder<>(target, finder, source);
  }
}
