/*
 * Feeds a RecyclerView a paged list of videos with a progress footer and banner ads mixed in. The
 * constructor's list is edited in place by add, addAll, remove and clear, each change sending its
 * own insert or remove notice. addLoadingFooter appends a TYPE_LOAD placeholder and sets
 * isLoadingAdded, which makes getItemViewType report the last position as TYPE_PRO so a progress
 * row is drawn there; removeLoadingFooter undoes both. Tapping a video goes to the home fragment,
 * the popular fragment or the VideoListActivity, the first one present.
 */
package com.draverex.caberawit.category.adapter;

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
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.category.HomeFragment;
import com.draverex.caberawit.category.PopularFragment;
import com.draverex.caberawit.category.VideoListActivity;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_LIST marks video rows and TYPE_PRO the progress footer; the last row is TYPE_PRO only
     * while isLoadingAdded is true.
     */
    private final static int TYPE_PRO = 1;
    private final static int TYPE_LIST = 0;
    private Activity mContext;
    private ArrayList<VideoResponse.VideoModel> mVideoModelsList;
    /**
     * True between addLoadingFooter and removeLoadingFooter or clear; read by getItemViewType.
     */
    private boolean isLoadingAdded = false;
    /**
     * The click handler tries mHomeFragment first, then mPopularFragment, and casts mContext to
     * VideoListActivity when both are null, so passing two nulls needs a VideoListActivity
     * context.
     */
    HomeFragment mHomeFragment;
    PopularFragment mPopularFragment;
    /**
     * One request, built here, is reused for every banner loaded in onBindViewHolder.
     */
    private AdRequest adRequest;

    public VideoAdapter(Activity context, ArrayList<VideoResponse.VideoModel> videoModelsList, HomeFragment homeFragment, PopularFragment popularFragment) {
        mContext = context;
        mVideoModelsList = videoModelsList;
        mHomeFragment = homeFragment;
        mPopularFragment = popularFragment;
        adRequest = new AdRequest.Builder().build();

    }

    @Override
    public int getItemCount() {
        return mVideoModelsList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with 11 items and the footer flag set, position 10 is TYPE_PRO and 0 to 9 are
        // TYPE_LIST; with the flag false every position is TYPE_LIST.
        return (position == mVideoModelsList.size() - 1 && isLoadingAdded) ? TYPE_PRO : TYPE_LIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_LIST gets the progress layout in a holder with no bound views.
        if (viewType == TYPE_LIST) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_video_new, parent, false);
            return new VideoAdapter.ViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_progress, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    public void add(VideoResponse.VideoModel model) {
        mVideoModelsList.add(model);
        // Notifies only the new last slot, so existing rows keep their holders.
        notifyItemInserted(mVideoModelsList.size() - 1);
    }

    public void addAll(List<VideoResponse.VideoModel> videoModels) {
        for (VideoResponse.VideoModel result : videoModels) {
            add(result);
        }
    }

    public void remove(VideoResponse.VideoModel item) {
        // indexOf uses equals, so the first equal item is removed; an item not in the list is
        // ignored.
        int position = mVideoModelsList.indexOf(item);
        if (position > -1) {
            mVideoModelsList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is reset first so no row reads as TYPE_PRO while the list shrinks.
        isLoadingAdded = false;
        // Removes from the front one by one, each sending notifyItemRemoved(0); an empty list
        // skips the loop.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public void addLoadingFooter() {
        // The flag is set before the add so the new last row is created as a progress row.
        isLoadingAdded = true;
        // The footer is a TYPE_LOAD model. removeLoadingFooter looks for that type in the last slot.
        add(new VideoResponse.VideoModel(VideoResponse.VideoModel.TYPE_LOAD));
    }

    public void removeLoadingFooter() {
        // The flag is cleared even when no footer is found, so the last row reverts to TYPE_LIST.
        isLoadingAdded = false;
        int size = mVideoModelsList.size();
        if (size != 0) {
            int position = mVideoModelsList.size() - 1;
            VideoResponse.VideoModel item = getItem(position);
            // Only a TYPE_LOAD item at the end is removed, so a real video in the last slot is kept.
            if (item != null && item.getType() == VideoResponse.VideoModel.TYPE_LOAD) {
                mVideoModelsList.remove(position);
                notifyItemRemoved(position);
            }
        }

    }

    private VideoResponse.VideoModel getItem(int position) {
        return mVideoModelsList.get(position);
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iVideo_ivThumbVideo)
        ImageView mIVideoIvThumbVideo;

        @BindView(R.id.iVideo_lblVideoOfTheDay)
        TextView mIVideoLblVideoOfTheDay;

        @BindView(R.id.iVideo_flVideoThumbImgHolder)
        FrameLayout mIVideoFlVideoThumbImgHolder;

        @BindView(R.id.iVideo_flItemClicked)
        FrameLayout mFrameViewClicked;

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


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == TYPE_LIST) {

            VideoAdapter.ViewHolder viewHolder = (VideoAdapter.ViewHolder) holder;

            final VideoResponse.VideoModel model = mVideoModelsList.get(position);
            viewHolder.mIVideoTxtVideoTitle.setText(model.getVTitle());
            // Builds text such as "Music • 1200 views" from the category and the view count.
            viewHolder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s \u2022 %s views", model.getVCategory(), model.getVView()));
            viewHolder.mIVideoTxtLanguageTitle.setText(model.getVLanguage());
            // Only a value of 1 shows the video-of-the-day label; the else branch hides it again
            // on a recycled row.
            if (model.getVVideoOfDay() == 1) {
                viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
            }
            BaseActivity.loadImage(mContext, viewHolder.mIVideoIvThumbVideo, "" + model.getVThumbnail(), R.drawable.loadpic, R.drawable.loadpic);

            // position is captured when the row is bound, and that same index is passed to
            // whichever handler runs.
            viewHolder.mFrameViewClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline taps only show a toast, and that path casts mContext to
                    // BaseActivity.
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                        if (mHomeFragment != null) {
                            mHomeFragment.doIntentRedirect(position);
                        } else if (mPopularFragment != null) {
                            mPopularFragment.doIntentRedirect(position);
                        } else {
                            ((VideoListActivity) mContext).doIntentRedirect(position);
                        }
                    } else {

                        ((BaseActivity) mContext).showToast(mContext.getString(R.string.error_network_no_internet));
                    }
                }
            });

            // Every fifth row carries a banner: positions 4, 9, 14 and so on, e.g. 9 % 5 = 4. All
            // other rows hide the ad card so a recycled row does not keep an old banner visible.
            if (position % 5 == 4) {
                // With no banner id the ad card stays hidden even on an ad row.
                if (SplashActivity.mBannerId.equals("")) {
                    viewHolder.mAdCardView.setVisibility(View.GONE);
                } else {
                    if (!SplashActivity.mBannerId.equals("")) {
                        LinearLayout.LayoutParams adMobParams = (LinearLayout.LayoutParams) viewHolder.mAdMobView.getLayoutParams();
                        // setMargins takes pixels, so the gap is 16 px above and below the banner.
                        adMobParams.setMargins(0, 16, 0, 16);

                        // A new AdView is added on each bind of an ad row, in place of the one
                        // a recycled row held.
                        AdView adView = new AdView(mContext);
                        adView.setAdSize(AdSize.BANNER);
                        adView.setAdUnitId(SplashActivity.mBannerId);
                        viewHolder.mAdMobView.removeAllViews();
                        viewHolder.mAdMobView.addView(adView);

                        if (adRequest != null) {
                            adView.loadAd(adRequest);
                        } else {
                            adRequest = new AdRequest.Builder().build();
                        }

                        viewHolder.mAdCardView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.mAdCardView.setVisibility(View.GONE);
            }
        }
    }

}
