/*
 * Finds the four views MoreAppActivity needs by id, writes them into its fields, and clears them
 * again on unbind. The one-argument constructor searches the activity's whole window decor view.
 */
package com.draverex.caberawit;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.widget.ErrorView;

public class MoreAppActivity_ViewBinding implements Unbinder {
  private MoreAppActivity target;

  @UiThread
  public MoreAppActivity_ViewBinding(MoreAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreAppActivity_ViewBinding(MoreAppActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change shows up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAMoreWvMoreApp = Utils.findRequiredViewAsType(source, R.id.aMore_wvMoreApp, "field 'mAMoreWvMoreApp'", WebView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
  }

  @Override
  public void unbind() {
    MoreAppActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAMoreWvMoreApp = null;
    target.mErrorView = null;
    target.mLoader = null;
  }
}
