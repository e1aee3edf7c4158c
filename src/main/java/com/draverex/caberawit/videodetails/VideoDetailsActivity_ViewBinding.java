/*
 * Butter Knife binder for the video details screen. The constructor looks up each view under a
 * root, casts it to the declared type and stores it in the activity's package-visible fields.
 * Every clickable view gets a DebouncingOnClickListener that forwards to target.onViewClicked;
 * three of them are also stored as activity fields, and the other nine are reached only through
 * that callback. The binder keeps its own reference to each clickable view so that unbind can
 * detach the listeners, and it has to be built after setContentView, since every lookup is
 * required.
 */
package com.draverex.caberawit.videodetails;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.draverex.caberawit.R;
import com.draverex.caberawit.utils.Loader;

/**
 * Binds the seventeen views of VideoDetailsActivity and routes its twelve clickable views to
 * onViewClicked.
 */
public class VideoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private VideoDetailsActivity target;

  /**
   * Kept only so unbind can take the click listener off this view; the same holds for each view
   * field below.
   */
  private View ivDownloadVideoDetailsView;
  private View ivShareWhatsappView;
  private View btnErrorRetryView;
  private View llHomeView;
  private View ivCancelDownloadView;
  private View llBackView;
  private View flOverFlowMenuView;
  private View imgShareActionView;
  private View imgHikeActionView;
  private View imgInstragramActionView;
  private View imgFacebookActionView;
  private View imgMessengerActionView;

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    // Binds against the decor view, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found untyped so the listener can be attached
    // whether or not it also goes into a typed field.
    View view;
    // The description strings only appear in the exception thrown when an id is missing or its
    // view has another type.
    target.mADetailsLlMainView = Utils.findRequiredViewAsType(source, R.id.aDetails_llMainView, "field 'mADetailsLlMainView'", RelativeLayout.class);
    target.mADetailsScrollContainer = Utils.findRequiredViewAsType(source, R.id.aDetails_scrollContainer, "field 'mADetailsScrollContainer'", ScrollView.class);
    target.mADetailsLlScrollContainer = Utils.findRequiredViewAsType(source, R.id.aDetails_llScrollContainer, "field 'mADetailsLlScrollContainer'", LinearLayout.class);
    target.mADetailsTxtVideoTitleDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtVideoTitleDetails, "field 'mADetailsTxtVideoTitleDetails'", TextView.class);
    target.mADetailsTxtCategoryAndViewCountDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtCategoryAndViewCountDetails, "field 'mADetailsTxtCategoryAndViewCountDetails'", TextView.class);
    target.mADetailsLlDownloadView = Utils.findRequiredViewAsType(source, R.id.aDetails_llDownloadView, "field 'mADetailsLlDownloadView'", LinearLayout.class);
    // The description names both the field and the method, since this view feeds both; castView
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.aDetails_ivDownloadVideoDetails, "field 'mADetailsIvDownloadVideoDetails' and method 'onViewClicked'");
    target.mADetailsIvDownloadVideoDetails = Utils.castView(view, R.id.aDetails_ivDownloadVideoDetails, "field 'mADetailsIvDownloadVideoDetails'", ImageView.class);
    ivDownloadVideoDetailsView = view;
    // The debouncing listener drops a click that arrives before the main thread turns clicks back
    // on, so a fast double tap runs onViewClicked once; that on/off flag is shared by all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All twelve listeners call the same method, so onViewClicked has to tell them apart by
        // the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aDetails_ivShareWhatsapp, "field 'mADetailsIvShareWhatsapp' and method 'onViewClicked'");
    target.mADetailsIvShareWhatsapp = Utils.castView(view, R.id.aDetails_ivShareWhatsapp, "field 'mADetailsIvShareWhatsapp'", ImageView.class);
    ivShareWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mADetailsLlMenuView = Utils.findRequiredViewAsType(source, R.id.aDetails_llMenuView, "field 'mADetailsLlMenuView'", LinearLayout.class);
    target.mADetailsLlProgress = Utils.findRequiredViewAsType(source, R.id.aDetails_llProgress, "field 'mADetailsLlProgress'", LinearLayout.class);
    target.mADetailsTxtDownloadingTextDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtDownloadingTextDetails, "field 'mADetailsTxtDownloadingTextDetails'", TextView.class);
    target.mProgressBarDownloadNumber = Utils.findRequiredViewAsType(source, R.id.progressBarDownloadNumber, "field 'mProgressBarDownloadNumber'", NumberProgressBar.class);
    target.mADetailsRvRelatedList = Utils.findRequiredViewAsType(source, R.id.aDetails_rvRelatedList, "field 'mADetailsRvRelatedList'", RecyclerView.class);
    // The retry button is required too, so a layout without btnErrorRetry fails binding with an
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.btnErrorRetry, "field 'mBtnErrorRetry' and method 'onViewClicked'");
    target.mBtnErrorRetry = Utils.castView(view, R.id.btnErrorRetry, "field 'mBtnErrorRetry'", Button.class);
    btnErrorRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'mLayoutShare'", LinearLayout.class);
    target.mProgressBarRelated = Utils.findRequiredViewAsType(source, R.id.progressBarRelated, "field 'mProgressBarRelated'", ProgressBar.class);
    // From here on, the views are only click targets: no activity field receives them, so the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.aDetails_llHome, "method 'onViewClicked'");
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aDetails_ivCancelDownload, "method 'onViewClicked'");
    ivCancelDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aDetails_llBack, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.aDetails_flOverFlowMenu, "method 'onViewClicked'");
    flOverFlowMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The five action views at the end all route to the same handler; their ids must exist in the
    // layout even while hidden, since lookups ignore visibility.
    view = Utils.findRequiredView(source, R.id.imgShareAction, "method 'onViewClicked'");
    imgShareActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHikeAction, "method 'onViewClicked'");
    imgHikeActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgInstragramAction, "method 'onViewClicked'");
    imgInstragramActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFacebookAction, "method 'onViewClicked'");
    imgFacebookActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgMessengerAction, "method 'onViewClicked'");
    imgMessengerActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets its fields be cleared after this.target has been nulled.
    VideoDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so the views can be
    // collected even if the activity object lives on.
    target.mADetailsLlMainView = null;
    target.mADetailsScrollContainer = null;
    target.mADetailsLlScrollContainer = null;
    target.mADetailsTxtVideoTitleDetails = null;
    target.mADetailsTxtCategoryAndViewCountDetails = null;
    target.mADetailsLlDownloadView = null;
    target.mADetailsIvDownloadVideoDetails = null;
    target.mADetailsIvShareWhatsapp = null;
    target.mADetailsLlMenuView = null;
    target.mADetailsLlProgress = null;
    target.mADetailsTxtDownloadingTextDetails = null;
    target.mProgressBarDownloadNumber = null;
    target.mADetailsRvRelatedList = null;
    target.mBtnErrorRetry = null;
    target.mLoader = null;
    target.mLayoutShare = null;
    target.mProgressBarRelated = null;

    // Each listener holds target, so removing it from the view breaks that link before the
    // binder's own reference is dropped.
    ivDownloadVideoDetailsView.setOnClickListener(null);
    ivDownloadVideoDetailsView = null;
    ivShareWhatsappView.setOnClickListener(null);
    ivShareWhatsappView = null;
    btnErrorRetryView.setOnClickListener(null);
    btnErrorRetryView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    ivCancelDownloadView.setOnClickListener(null);
    ivCancelDownloadView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    flOverFlowMenuView.setOnClickListener(null);
    flOverFlowMenuView = null;
    imgShareActionView.setOnClickListener(null);
    imgShareActionView = null;
    imgHikeActionView.setOnClickListener(null);
    imgHikeActionView = null;
    imgInstragramActionView.setOnClickListener(null);
    imgInstragramActionView = null;
    imgFacebookActionView.setOnClickListener(null);
    imgFacebookActionView = null;
    imgMessengerActionView.setOnClickListener(null);
    imgMessengerActionView = null;
  }
}
