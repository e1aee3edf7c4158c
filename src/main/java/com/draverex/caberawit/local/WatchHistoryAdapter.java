/*
 * Fills a RecyclerView with a mixed list in which positions 0, 4, 8 and so on are banner-ad slots
 * and every other position is a watched video. The list is a list of Object, and onBindViewHolder
 * casts each element by position: it must hold an AdView at every multiple of 4 and a
 * VideoResponse.VideoModel everywhere else. Video rows show the title and thumbnail and turn the
 * language label into a "remove" action that calls back into the hosting WatchHistoryActivity.
 * Tapping the thumbnail opens VideoDetailsActivity when the network is up. The Activity passed in
 * must therefore be both a WatchHistoryActivity and a BaseActivity.
 */
package com.draverex.caberawit.local;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;

import java.util.ArrayList;

public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType for positions that are not multiples of 4.
     */
    private static final int VIDEO_ITEM_VIEW_TYPE = 0;
    /**
     * Returned by getItemViewType for positions 0, 4, 8 and so on.
     */
    private static final int BANNER_AD_VIEW_TYPE = 1;
    private Activity mContext;
    /**
     * Shared with the caller, not copied; the caller keeps the ad/video layout by index and must
     * notify the adapter after changing it.
     */
    private ArrayList<Object> mVideoModelsList;

    public WatchHistoryAdapter(Activity context, ArrayList<Object> videoModelsList) {
        this.mContext = context;
        this.mVideoModelsList = videoModelsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        // Any type other than VIDEO_ITEM_VIEW_TYPE gets the banner layout, so a new view type would
        // silently become an ad slot.
        if (viewType == VIDEO_ITEM_VIEW_TYPE) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_video_new, parent, false);
            return new ViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.banner_ads, parent, false);
            return new AdViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The type is recomputed from the position, so the cast below only works if the element at
        // this index matches the position rule.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIDEO_ITEM_VIEW_TYPE:
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Throws ClassCastException if a non-ad position holds anything other than a
                // VideoModel.
                final VideoResponse.VideoModel mVideoModel = (VideoResponse.VideoModel) mVideoModelsList.get(position);
                viewHolder.mIVideoTxtVideoTitle.setText(mVideoModel.getVTitle());
                // The category/view-count line and the video-of-the-day label are hidden for every
                // history row, and the language label is reused as the remove button.
                viewHolder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
                viewHolder.mIVideoTxtLanguageTitle.setText(R.string.remove);
                viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
                BaseActivity.loadImage(mContext, viewHolder.mIVideoIvThumbVideo, "" + mVideoModel.getVThumbnail(), R.drawable.loadpic, R.drawable.loadpic);
                // Listeners are set on each bind, which replaces the listener left by the row this
                // recycled holder showed before. Each listener captures the model for the current
                // position.
                viewHolder.mIVideoTxtLanguageTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((WatchHistoryActivity) mContext).doDelete(mVideoModel);
                    }
                });
                viewHolder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a connection the detail screen is not opened, and a toast is
                        // shown through the hosting BaseActivity instead.
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                            Intent intent = new Intent(mContext, VideoDetailsActivity.class);
                            intent.putExtra("pass_video_data", mVideoModel);
                            mContext.startActivity(intent);
                        } else {
                            ((BaseActivity) mContext).showToast(mContext.getString(R.string.error_network_no_internet));
                        }
                    }
                });
                break;
            case BANNER_AD_VIEW_TYPE:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // When no banner id is configured, the slot stays as the inflated, empty banner
                // layout.
                if (!SplashActivity.mBannerId.equals("")) {
                    AdView adView = (AdView) mVideoModelsList.get(position);
                    ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                    // A recycled ad holder may still contain the AdView of another position, so it
                    // is emptied first.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // A View can have only one parent, and addView throws if the AdView is still
                    // attached to the container that last showed it.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    adCardView.addView(adView);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the ad entries, because they are stored in the same list.
        return mVideoModelsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives an ad, positions 1 to 3 give videos, and position 4 gives
        // an ad again.
        return position % 4 == 0 ? BANNER_AD_VIEW_TYPE : VIDEO_ITEM_VIEW_TYPE;
    }

    /**
     * Its fields are filled in the constructor by ButterKnife.bind, through
     * WatchHistoryAdapter$ViewHolder_ViewBinding.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIVideoIvThumbVideo;

        TextView mIVideoLblVideoOfTheDay;

        FrameLayout mIVideoFlVideoThumbImgHolder;

        TextView mIVideoTxtVideoTitle;

        TextView mIVideoTxtCategoryAndViewCount;

        TextView mIVideoTxtLanguageTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no fields; itemView is the banner container that onBindViewHolder fills with the AdView.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View view) {
            super(view);
        }

    }

}
