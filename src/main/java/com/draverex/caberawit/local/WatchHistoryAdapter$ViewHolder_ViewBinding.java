/*
 * Connects the six view fields of WatchHistoryAdapter.ViewHolder to views found by id under one
 * row's root view, and clears them again. The constructor looks up each id with
 * findRequiredViewAsType, which throws if the view is absent or has another type. unbind first
 * drops its holder reference and then nulls each field, so each binding can be cleared once.
 */
package com.draverex.caberawit.local;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverex.caberawit.R;

public class WatchHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills; set to null in unbind, which is how a repeated unbind
   * is detected.
   */
  private WatchHistoryAdapter.ViewHolder target;

  public WatchHistoryAdapter$ViewHolder_ViewBinding(WatchHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at construction time rather than leaving a null field, so the row layout
    // must contain all six ids.
    target.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(source, R.id.iVideo_ivThumbVideo, "field 'mIVideoIvThumbVideo'", ImageView.class);
    target.mIVideoLblVideoOfTheDay = Utils.findRequiredViewAsType(source, R.id.iVideo_lblVideoOfTheDay, "field 'mIVideoLblVideoOfTheDay'", TextView.class);
    target.mIVideoFlVideoThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.iVideo_flVideoThumbImgHolder, "field 'mIVideoFlVideoThumbImgHolder'", FrameLayout.class);
    target.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtVideoTitle, "field 'mIVideoTxtVideoTitle'", TextView.class);
    target.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.iVideo_txtCategoryAndViewCount, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
    target.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtLanguageTitle, "field 'mIVideoTxtLanguageTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchHistoryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding keeps no hold on the holder
    // afterwards.
    this.target = null;

    target.mIVideoIvThumbVideo = null;
    target.mIVideoLblVideoOfTheDay = null;
    target.mIVideoFlVideoThumbImgHolder = null;
    target.mIVideoTxtVideoTitle = null;
    target.mIVideoTxtCategoryAndViewCount = null;
    target.mIVideoTxtLanguageTitle = null;
  }
}
