/*
 * Connects UploadActivity's annotated fields and its click handler to the views in its layout. The
 * constructor finds each required id under a root view, casts it to the field's type and assigns
 * it. The three clickable views also get a listener that forwards to onViewClicked. They are kept
 * here so that unbind can detach them. unbind reverses all of this and may run only once.
 */
package com.draverex.caberawit.upload_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draverex.caberawit.R;
import com.draverex.caberawit.utils.Loader;

public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  private View flSelectVideoView;
  private View llVideoUploadView;
  private View flSelectImageView;

  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target) {
    // With only the activity given, the window's decor view becomes the root, so ids are searched
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
    // has another type. A layout mismatch therefore fails at bind time rather than later as a null
    // field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAUploadEdtVideoTitle = Utils.findRequiredViewAsType(source, R.id.aUpload_edtVideoTitle, "field 'mAUploadEdtVideoTitle'", EditText.class);
    target.mAUploadSpLanguage = Utils.findRequiredViewAsType(source, R.id.aUpload_spLanguage, "field 'mAUploadSpLanguage'", Spinner.class);
    // This view is both a field and a click target, so it is found once, then cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.aUpload_flSelectVideo, "field 'mAUploadFlSelectVideo' and method 'onViewClicked'");
    target.mAUploadFlSelectVideo = Utils.castView(view, R.id.aUpload_flSelectVideo, "field 'mAUploadFlSelectVideo'", FrameLayout.class);
    flSelectVideoView = view;
    // DebouncingOnClickListener ignores further clicks that come in quick succession, so a double
    // tap does not open two pickers or start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    target.mAUploadRlMainView = Utils.findRequiredViewAsType(source, R.id.aUpload_rlMainView, "field 'mAUploadRlMainView'", RelativeLayout.class);
    target.mAUploadLblFileName = Utils.findRequiredViewAsType(source, R.id.aUpload_lblFileName, "field 'mAUploadLblFileName'", TextView.class);
    target.mAUploadLblThumbnailName = Utils.findRequiredViewAsType(source, R.id.aUpload_lblThumbnailName, "field 'mAUploadLblThumbnailName'", TextView.class);
    target.mAUploadSpCategory = Utils.findRequiredViewAsType(source, R.id.aUpload_spCategory, "field 'mAUploadSpCategory'", Spinner.class);
    // The upload button and the image button have no field on the activity. They are stored only
    // here, so that their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.aUpload_llVideoUpload, "method 'onViewClicked'");
    llVideoUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aUpload_flSelectImage, "method 'onViewClicked'");
    flSelectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadActivity target = this.target;
    // target is cleared first, so a second call throws instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAUploadEdtVideoTitle = null;
    target.mAUploadSpLanguage = null;
    target.mAUploadFlSelectVideo = null;
    target.mLoader = null;
    target.mAUploadRlMainView = null;
    target.mAUploadLblFileName = null;
    target.mAUploadLblThumbnailName = null;
    target.mAUploadSpCategory = null;

    // Removing the listeners drops the activity references held by the anonymous listeners set in
    // the constructor.
    flSelectVideoView.setOnClickListener(null);
    flSelectVideoView = null;
    llVideoUploadView.setOnClickListener(null);
    llVideoUploadView = null;
    flSelectImageView.setOnClickListener(null);
    flSelectImageView = null;
  }
}
