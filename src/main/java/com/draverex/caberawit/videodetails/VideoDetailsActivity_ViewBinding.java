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
  private static final int[] CLICK_IDS = {R.id.btnErrorRetry, R.id.aDetails_llHome, R.id.aDetails_ivCancelDownload,
      R.id.aDetails_llBack, R.id.aDetails_flOverFlowMenu, R.id.aDetails_ivDownloadVideoDetails, R.id.imgShareAction,
      R.id.imgHikeAction, R.id.imgInstragramAction, R.id.imgFacebookAction, R.id.imgMessengerAction,
      R.id.aDetails_ivShareWhatsapp};

  private VideoDetailsActivity target;

  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
    this.target = target;

    target.mADetailsLlMainView = Utils.findRequiredViewAsType(source, R.id.aDetails_llMainView, "field 'mADetailsLlMainView'", RelativeLayout.class);
    target.mADetailsScrollContainer = Utils.findRequiredViewAsType(source, R.id.aDetails_scrollContainer, "field 'mADetailsScrollContainer'", ScrollView.class);
    target.mADetailsLlScrollContainer = Utils.findRequiredViewAsType(source, R.id.aDetails_llScrollContainer, "field 'mADetailsLlScrollContainer'", LinearLayout.class);
    target.mADetailsTxtVideoTitleDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtVideoTitleDetails, "field 'mADetailsTxtVideoTitleDetails'", TextView.class);
    target.mADetailsTxtCategoryAndViewCountDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtCategoryAndViewCountDetails, "field 'mADetailsTxtCategoryAndViewCountDetails'", TextView.class);
    target.mADetailsLlDownloadView = Utils.findRequiredViewAsType(source, R.id.aDetails_llDownloadView, "field 'mADetailsLlDownloadView'", LinearLayout.class);
    target.mADetailsIvDownloadVideoDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_ivDownloadVideoDetails, "field 'mADetailsIvDownloadVideoDetails' and method 'onViewClicked'", ImageView.class);
    target.mADetailsIvShareWhatsapp = Utils.findRequiredViewAsType(source, R.id.aDetails_ivShareWhatsapp, "field 'mADetailsIvShareWhatsapp' and method 'onViewClicked'", ImageView.class);
    target.mADetailsLlMenuView = Utils.findRequiredViewAsType(source, R.id.aDetails_llMenuView, "field 'mADetailsLlMenuView'", LinearLayout.class);
    target.mADetailsLlProgress = Utils.findRequiredViewAsType(source, R.id.aDetails_llProgress, "field 'mADetailsLlProgress'", LinearLayout.class);
    target.mADetailsTxtDownloadingTextDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtDownloadingTextDetails, "field 'mADetailsTxtDownloadingTextDetails'", TextView.class);
    target.mProgressBarDownloadNumber = Utils.findRequiredViewAsType(source, R.id.progressBarDownloadNumber, "field 'mProgressBarDownloadNumber'", NumberProgressBar.class);
    target.mADetailsRvRelatedList = Utils.findRequiredViewAsType(source, R.id.aDetails_rvRelatedList, "field 'mADetailsRvRelatedList'", RecyclerView.class);
    target.mBtnErrorRetry = Utils.findRequiredViewAsType(source, R.id.btnErrorRetry, "field 'mBtnErrorRetry' and method 'onViewClicked'", Button.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'mLayoutShare'", LinearLayout.class);
    target.mProgressBarRelated = Utils.findRequiredViewAsType(source, R.id.progressBarRelated, "field 'mProgressBarRelated'", ProgressBar.class);

    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    VideoDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
