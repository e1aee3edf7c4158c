/*
 * Shows the locally stored watch history as a list of video models with banner ads mixed in, and
 * lets rows be deleted. doWatchHistory is the single load path. It reads every database row into
 * mVideoModelsList and sets a new WatchHistoryAdapter on that list. It then inserts AdViews into
 * the same list at every fourth index and starts loading them. onCreate runs it once and doDelete
 * runs it again after each deletion, while the lifecycle methods walk the same list to resume,
 * pause and destroy whatever AdViews it holds.
 */
package com.draverex.caberawit.local;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.dbhelper.DatabaseHelper;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.widget.DividerItemDecoration;
import com.draverex.caberawit.widget.ErrorView;

import java.util.ArrayList;

public class WatchHistoryActivity extends BaseActivity {

    Toolbar mToolbar;
    RecyclerView mAVideoListRvVideoList;
    SwipeRefreshLayout mAVideoListSrlVideoView;
    ErrorView mErrorView;
    Loader mLoader;
    FrameLayout mAVideoMainView;

    VideoResponse.VideoModel mVideoModel;
    RecyclerView.Adapter<RecyclerView.ViewHolder> mWatchHistoryAdapter;
    ArrayList<Object> mVideoModelsList;
    DatabaseHelper mDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        // This screen reuses activity_video_list but hides aVideoList_flView and turns off
        // pull-to-refresh, so the list reloads only through doWatchHistory.
        mAVideoMainView.setVisibility(View.GONE);
        setToolbar(mToolbar, getString(R.string.watch_history));
        mAVideoListSrlVideoView.setRefreshing(false);
        mAVideoListSrlVideoView.setEnabled(false);

        // The list object is created once and reused; doWatchHistory clears and refills it rather
        // than replacing it.
        mDatabaseHelper = new DatabaseHelper(this);
        mVideoModelsList = new ArrayList<Object>();

        doWatchHistory();
    }

    /**
     * Rebuilds the whole list from the database and attaches a new adapter each time. The divider
     * decoration is added on the first call only.
     */
    private void doWatchHistory() {
        // The banners of the list being replaced are destroyed with it.
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        // Clearing in place keeps the same ArrayList that the previous adapter and the lifecycle
        // methods refer to.
        mVideoModelsList.clear();

        // One cursor gives the count and the rows, and is closed once read.
        Cursor res = mDatabaseHelper.getAllVideo();
        if (res.getCount() != 0) {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                // Each row gets a new model; the field mVideoModel only ever holds the latest row
                // built.
                mVideoModel = new VideoResponse.VideoModel();

                // Numeric columns are read as strings and parsed. A null or non-numeric value in
                // v_id, v_language_id or v_video_of_day throws NumberFormatException and aborts
                // the load.
                int id = Integer.parseInt(res.getString(res.getColumnIndex("v_id")));
                String v_thumbnail = res.getString(res.getColumnIndex("v_thumbnail"));
                String v_path = res.getString(res.getColumnIndex("v_path"));
                String v_size = res.getString(res.getColumnIndex("v_size"));
                String v_view = res.getString(res.getColumnIndex("v_view"));
                String v_category = res.getString(res.getColumnIndex("v_category"));
                String v_title = res.getString(res.getColumnIndex("v_title"));
                String v_language = res.getString(res.getColumnIndex("v_language"));
                int v_language_id = Integer.parseInt(res.getString(res.getColumnIndex("v_language_id")));
                int v_video_of_day = Integer.parseInt(res.getString(res.getColumnIndex("v_video_of_day")));

                mVideoModel.setVId(id);
                mVideoModel.setVThumbnail(v_thumbnail);
                mVideoModel.setVPath(v_path);
                mVideoModel.setVSize(v_size);
                mVideoModel.setVView(v_view);
                mVideoModel.setVCategory(v_category);
                mVideoModel.setVTitle(v_title);
                mVideoModel.setVLanguage(v_language);
                mVideoModel.setVLanguageId(v_language_id);
                mVideoModel.setVVideoOfDay(v_video_of_day);
                mVideoModelsList.add(mVideoModel);

                res.moveToNext();
            }
        } else {
            // With no rows, the error view shows the empty-history title with no image, subtitle
            // or retry button.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_watch_history_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(false);
        }
        res.close();

        mWatchHistoryAdapter = new WatchHistoryAdapter(this, mVideoModelsList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(mLinearLayoutManager);
        // The count check keeps repeated reloads from stacking dividers, while the layout manager
        // is replaced on every call.
        if (mAVideoListRvVideoList.getItemDecorationCount() == 0)
            mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(mWatchHistoryAdapter);
        runLayoutAnimation(mAVideoListRvVideoList);

        // addBannerAds must run before loadBannerAds, which casts the item at index 0 to AdView.
        addBannerAds();
        loadBannerAds();
    }

    /**
     * Deletes the row by id, category and title, then reloads everything, which also replaces the
     * AdViews.
     */
    public void doDelete(VideoResponse.VideoModel mVideoModel) {
        // mVideoModel here is the parameter, not the field of the same name. The id is passed as
        // its decimal string together with category and title.
        mDatabaseHelper.deleteHistoryVideo(String.valueOf(mVideoModel.getVId()), mVideoModel.getVCategory(), mVideoModel.getVTitle());
        doWatchHistory();
    }

    private void addBannerAds() {
        // The bound is checked against the growing size, so a banner can land at the very end. For
        // example, 3 rows give inserts at 0 (size 4) and at 4 (size 5), then 8 > 5 stops the loop,
        // leaving ad, three videos, ad. An empty history still gets one AdView at 0.
        for (int i = 0; i <= mVideoModelsList.size(); i += 4) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            // Each AdView takes its unit id from SplashActivity.mBannerId at the moment it is
            // created.
            adView.setAdUnitId(SplashActivity.mBannerId);
            mVideoModelsList.add(i, adView);
        }
    }

    private void loadBannerAds() {
        // The first banner only; each one's listener then loads the next.
        loadBannerAd(0);
    }

    final void loadBannerAd(final int index) {
        // An index past the end quietly ends the chain. Stepping by 4 from 0 lands only on
        // inserted banners, and index + 4 is requested only from onAdFailedToLoad, so a successful
        // load stops the chain.
        if (index < mVideoModelsList.size()) {
            AdView adView = (AdView) mVideoModelsList.get(index);
            adView.setAdListener(new WatchHistoryAdListener(this, index));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onResume() {
        // Non-ad items are skipped; every AdView currently in the list is resumed together with
        // the activity.
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroys the AdViews of the current list; those of earlier loads were already destroyed
        // at the start of doWatchHistory.
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
        super.onDestroy();
    }
}
