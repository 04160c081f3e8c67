/*
 * Entry point for view binding of ImageViewPagerActivity: each bind call builds a new unbinder,
 * which fills the views at once and clears them later.
 */
package com.valmemex.shopperassistant.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageViewPagerActivity_ViewBinder implements ViewBinder<ImageViewPagerActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageViewPagerActivity target, Object source) {
    return new ImageViewPagerActivityUnbinder<>(target, finder, source);
  }
}
