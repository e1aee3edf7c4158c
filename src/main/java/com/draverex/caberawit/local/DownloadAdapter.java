/*
 * Shows the downloaded-videos list as rows of video models with a banner ad at every fourth
 * position, and routes row taps back to the hosting activity. The adapter reads the same ArrayList
 * it was given. The element at each index must match getItemViewType: an AdView at 0, 4, 8, … and
 * a VideoResponse.VideoModel elsewhere, or the casts in onBindViewHolder fail. Share and delete
 * taps call methods on DownloadActivity, and the toasts go through BaseActivity, so the Activity
 * passed in must be usable as both. mFileList is only checked for emptiness before sharing.
 */
package com.draverex.caberawit.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.draverex.caberawit.utils.FileModel;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIDEO_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;


    private Activity mContext;
    private ArrayList<Object> mVideoModelsList;
    private List<FileModel> mFileList;

    public DownloadAdapter(Activity mContext, ArrayList<Object> mVideoModelsList, List<FileModel> mFileList) {
        this.mContext = mContext;
        this.mVideoModelsList = mVideoModelsList;
        this.mFileList = mFileList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIDEO_ITEM_VIEW_TYPE inflates a banner holder.
        switch (viewType) {
            case VIDEO_ITEM_VIEW_TYPE:
                View videoView = LayoutInflater.from(mContext).inflate(R.layout.list_item_video_new, parent, false);
                return new ViewHolder(videoView);
            default:
                View bannerLayoutView = LayoutInflater.from(mContext).inflate(R.layout.banner_ads, parent, false);
                return new AdViewHolder(bannerLayoutView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the position so that the cast below matches the holder that
        // onCreateViewHolder built for it.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIDEO_ITEM_VIEW_TYPE:
                final ViewHolder holder = (ViewHolder) viewHolder;
                // The same index is read from the shared list, so it must hold a VideoModel
                // whenever the position is not a multiple of 4.
                final VideoResponse.VideoModel mVideoModel = (VideoResponse.VideoModel) mVideoModelsList.get(position);

                holder.mIVideoTxtVideoTitle.setText(mVideoModel.getVTitle());
                // Holders are recycled, so every visibility is set on each bind rather than left
                // from an earlier row.
                holder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
                holder.mIVideoTxtLanguageTitle.setVisibility(View.GONE);
                holder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
                holder.mIVideoIvShareWhatsappListItem.setVisibility(View.VISIBLE);
                holder.mIVideoIvDeleteVideo.setVisibility(View.VISIBLE);

                // Appending "" turns the thumbnail value into a String, and into the text "null"
                // when it is null.
                BaseActivity.loadImage(mContext, holder.mIVideoIvThumbVideo, mVideoModel.getVThumbnail() + "", R.drawable.loadpic, R.drawable.loadpic);
                // The listener captures this bind's mVideoModel, and a later rebind replaces it.
                // For example, title "Dance" and id 7 share the file "Dance_7.mp4".
                holder.mIVideoIvShareWhatsappListItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If WhatsApp is not installed, the user is asked to install it first.
                        if (isAppInstalled(mContext, "com.whatsapp")) {
                            // Sends this row's file, named title + "_" + id + ".mp4". With an empty
                            // list, nothing happens.
                            if (mFileList.size() > 0)
                                ((DownloadActivity) mContext).shareVideoWhatsApp(mVideoModel.getVTitle() + "_" + mVideoModel.getVId() + ".mp4");
                        } else
                            ((BaseActivity) mContext).showToast(mContext.getResources().getString(
                                    R.string.install_app_first));
                    }
                });

                // Deletion is left to DownloadActivity.doDelete with the row's model; the adapter
                // itself removes nothing from its list.
                holder.mIVideoIvDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DownloadActivity) mContext).doDelete(mVideoModel);
                    }
                });

                holder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opening the details screen depends on network availability; without a
                        // network only a toast is shown and no activity starts.
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                            Intent mIntent = new Intent(mContext, VideoDetailsActivity.class);
                            // The whole model travels as an Intent extra under "pass_video_data",
                            // which requires VideoModel to be Serializable or Parcelable.
                            mIntent.putExtra("pass_video_data", mVideoModel);
                            mContext.startActivity(mIntent);
                        }
                        else
                            ((BaseActivity) mContext).showToast(mContext.getString(R.string.error_network_no_internet));
                    }
                });

                break;
            case BANNER_AD_VIEW_TYPE:
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                // When SplashActivity.mBannerId is empty, no AdView is attached and the holder
                // keeps whatever child views it already has.
                if (!SplashActivity.mBannerId.equals("")) {
                    AdView adView = (AdView) mVideoModelsList.get(position);
                    ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                    // A recycled holder may still contain the AdView of an earlier position, so it
                    // is emptied before the new one goes in.
                    if (adCardView.getChildCount() > 0) {
                        adCardView.removeAllViews();
                    }
                    // A view can have only one parent, and addView throws IllegalStateException
                    // otherwise, so the AdView is first detached from any row that held it before.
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
        // Counts banners as well as videos, since both sit in the same list.
        return mVideoModelsList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Positions 0, 4, 8, … are banners and all others are videos. For example, position 5
        // gives 5 % 4 = 1, which is a video row.
        return (position % 4 == 0) ? BANNER_AD_VIEW_TYPE
                : VIDEO_ITEM_VIEW_TYPE;
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIVideoIvThumbVideo;
        TextView mIVideoLblVideoOfTheDay;
        FrameLayout mIVideoFlVideoThumbImgHolder;
        TextView mIVideoTxtVideoTitle;
        TextView mIVideoTxtCategoryAndViewCount;
        TextView mIVideoTxtLanguageTitle;
        ImageView mIVideoIvShareWhatsappListItem;
        ImageView mIVideoIvDeleteVideo;

        ViewHolder(View view) {
            super(view);
            // Fills the eight fields through DownloadAdapter$ViewHolder_ViewBinding, which can
            // assign them only because they are package-private.
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Reports whether packageName is installed: getApplicationInfo throws NameNotFoundException
     * for an unknown package, and that becomes false. Flag 0 asks for no extra metadata.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
