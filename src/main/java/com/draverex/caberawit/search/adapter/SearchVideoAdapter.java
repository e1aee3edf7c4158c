/*
 * Shows video results as cards with a thumbnail, a title, a category and view-count line, a
 * language and a video-of-the-day badge. Every fifth card also carries a banner ad. All rows use
 * one layout and one view type: the ad block belongs to that layout and is shown or hidden row by
 * row. One ad request built at construction is reused for every banner load. The banner unit id is
 * read from a static field on SplashActivity at each bind, so an empty id there hides the ads.
 */
package com.draverex.caberawit.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;
import com.draverex.caberawit.category.model.VideoResponse;

import java.util.ArrayList;

public class SearchVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only type getItemViewType returns, so the check in onBindViewHolder passes for every
     * row.
     */
    private static final int VIDEO_ITEM_VIEW_TYPE = 0;
    private Activity mContext;
    private ArrayList<VideoResponse.VideoModel> mVideoModelsList;
    /**
     * Built once and shared by all banners, and rebuilt in onBindViewHolder only if it has become
     * null.
     */
    private AdRequest adRequest;

    public SearchVideoAdapter(Activity mContext, ArrayList<VideoResponse.VideoModel> mVideoModelsList) {
        this.mContext = mContext;
        this.mVideoModelsList = mVideoModelsList;
        adRequest = new AdRequest.Builder().build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_item_video_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIDEO_ITEM_VIEW_TYPE) {
            ViewHolder videoHolder = (ViewHolder) holder;
            VideoResponse.VideoModel item = mVideoModelsList.get(position);
            videoHolder.mIVideoTxtVideoTitle.setText(item.getVTitle());
            // Joins category and view count with a bullet. For example, category "Music" with
            // count 1200 gives "Music • 1200 views".
            videoHolder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s \u2022 %s views", item.getVCategory(), item.getVView()));
            videoHolder.mIVideoTxtLanguageTitle.setText(item.getVLanguage());

            // Only the value 1 shows the badge. Any other value hides it, which also resets a
            // recycled row that showed it.
            if (item.getVVideoOfDay() == 1) {
                videoHolder.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
            } else {
                videoHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
            }

            // Concatenating with "" turns the thumbnail value into text, whatever its type. The
            // same placeholder is used for both the loading and the error image.
            BaseActivity.loadImage(mContext, videoHolder.mIVideoIvThumbVideo, "" + item.getVThumbnail(), R.drawable.loadpic, R.drawable.loadpic);

            // With zero-based positions, 4, 9, 14 and so on get an ad, which are the 5th, 10th and
            // 15th cards. Every other row hides the block, so a recycled ad row does not keep its
            // banner.
            if ((position % 5) == 4) {      //  insert adsView after every 5 items
                // An empty banner id hides the ad block, even at an ad position.
                if (SplashActivity.mBannerId.equals("")) {
                    videoHolder.mAdCardView.setVisibility(View.GONE);
                } else {
                    if (!SplashActivity.mBannerId.equals("")) {
                        LinearLayout.LayoutParams adMobParams = (LinearLayout.LayoutParams) videoHolder.mAdMobView.getLayoutParams();
                        // setMargins takes pixels, so the slot gets 16 px above and below whatever
                        // the screen density.
                        adMobParams.setMargins(0, 16, 0, 16);
                        // A fresh AdView is added on each bind, in place of the one a recycled
                        // row held.
                        AdView adView = new AdView(mContext);
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(SplashActivity.mBannerId);
                        videoHolder.mAdMobView.removeAllViews();
                        videoHolder.mAdMobView.addView(adView);
                        if (adRequest != null) {
                            adView.loadAd(adRequest);
                        } else {
                            adRequest = new AdRequest.Builder().build();
                        }
                        videoHolder.mAdCardView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                videoHolder.mAdCardView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts videos only: ads sit inside video rows and add no items.
        return mVideoModelsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so all rows share one layout and one recycling pool.
        return VIDEO_ITEM_VIEW_TYPE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iVideo_ivThumbVideo)
        ImageView mIVideoIvThumbVideo;
        @BindView(R.id.iVideo_lblVideoOfTheDay)
        TextView mIVideoLblVideoOfTheDay;
        @BindView(R.id.iVideo_flVideoThumbImgHolder)
        FrameLayout mIVideoFlVideoThumbImgHolder;
        @BindView(R.id.iVideo_txtVideoTitle)
        TextView mIVideoTxtVideoTitle;
        @BindView(R.id.iVideo_txtCategoryAndViewCount)
        TextView mIVideoTxtCategoryAndViewCount;
        @BindView(R.id.iVideo_txtLanguageTitle)
        TextView mIVideoTxtLanguageTitle;
        @BindView(R.id.ad_card_view)
        LinearLayout mAdCardView;
        @BindView(R.id.adMobView)
        RelativeLayout mAdMobView;

        /**
         * Butter Knife fills the annotated fields from the row here, so they are all set before
         * any bind.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
