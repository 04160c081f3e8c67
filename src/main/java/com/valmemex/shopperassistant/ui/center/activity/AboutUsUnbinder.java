/*
 * Binds three views of an about-us screen into fields of the target activity and sends clicks on
 * three other views to its onClick, then undoes both in unbind. The constructor finds each view by
 * resource id through the Finder, and a required lookup fails with the given description when the
 * view is absent. The three clickable views are kept in private fields only so that unbind can
 * detach their listeners. unbind nulls target at its end, so a second call throws
 * IllegalStateException.
 */
package com.valmemex.shopperassistant.ui.center.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.valmemex.shopperassistant.R;

public class AboutUsUnbinder<T extends AboutUsActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null here means the bindings are already cleared.
   */
  protected T target;

  private View newFeatureView;

  private View protocolView;

  private View privateProtocolView;

  public AboutUsUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.version = finder.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.update = finder.findRequiredViewAsType(source, R.id.update, "field 'update'", Button.class);
    target.selectEnviroment = finder.findRequiredViewAsType(source, R.id.selectEnviroment, "field 'selectEnviroment'", ImageView.class);
    view = finder.findRequiredView(source, R.id.privateProtocol, "method 'onClick'");
    privateProtocolView = view;
    // All three listeners call the same target.onClick, which must tell the views apart by id;
    // DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.protocol, "method 'onClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.newFeature, "method 'onClick'");
    newFeatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.version = null;
    target.update = null;
    target.selectEnviroment = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the final target.
    privateProtocolView.setOnClickListener(null);
    privateProtocolView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    newFeatureView.setOnClickListener(null);
    newFeatureView = null;

    this.target = null;
  }
}
