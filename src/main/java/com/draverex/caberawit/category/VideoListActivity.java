/*
 * Shows a paged list of videos for one category or language, fetched with Retrofit into a
 * RecyclerView, with two sort controls, swipe refresh, search and a go-to-top button. Each load
 * runs loadFirstPage or loadNextPage, then doAPICall, then doVideoList, and the asynchronous
 * answer lands in onVideoCategoryWise, apiError or, without network, noInternetConnection.
 * mPageIndex, mNoCount and isLoading are shared by these paths and the scroll listener: a page
 * request sets isLoading, and only a response or an error clears it. Changing the sort, refreshing
 * or retrying starts again from page 0, whose answer replaces the list. Opening a row starts the
 * details screen, whose result updates that row.
 */
package com.draverex.caberawit.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.category.adapter.VideoAdapter;
import com.draverex.caberawit.category.model.VideoListRequest;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.search.SearchVideoActivity;
import com.draverex.caberawit.search.model.SearchResponse;
import com.draverex.caberawit.utils.LinearLayoutManagerWrapper;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.utils.PaginationScrollListener;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;
import com.draverex.caberawit.widget.BaseView;
import com.draverex.caberawit.widget.DividerItemDecoration;
import com.draverex.caberawit.widget.ErrorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListActivity extends BaseActivity implements BaseView {

    Toolbar mToolbar;

    RecyclerView mAVideoListRvVideoList;

    SwipeRefreshLayout mAVideoListSrlVideoView;

    ErrorView mErrorView;

    Loader mLoader;

    ImageView imgArrowDownload;

    ImageView imgArrowNewAndOld;

    TextView txtSortDownload;

    TextView txtSortNewAndOld;

    LinearLayout layoutSortByDownload;

    LinearLayout layoutSortByNewAndOld;

    MaterialSearchView searchView;

    RelativeLayout mAVideoListRlMainView;

    FloatingActionButton mAVideoListFabHideShow;

    /**
     * Holds one of the four sort codes below; that code is sent as the request's sort value.
     */
    private int current_sorting;

    /**
     * Remember the last direction of each sort control separately, so tapping a control flips its
     * own direction even after the other control was used.
     */
    private int last_sort_in_created_at;
    private int last_sort_id_download;

    /**
     * Sort codes 1 to 4 as sent to the server; toggleSorting and onClick compare against these.
     */
    private int sort_created_at_desc = 1;
    private int sort_created_at_asc = 2;
    private int sort_download_desc = 3;
    private int sort_download_asc = 4;
    VideoAdapter mVideoAdapter;

    VideoListRequest mVideoListRequest;
    ArrayList<VideoResponse.VideoModel> mVideoModelsList = new ArrayList<VideoResponse.VideoModel>();

    /**
     * mCId and mLId come from the launching intent and are sent with every page request.
     */
    int mCId, mLId, mPage;
    /**
     * mPageIndex is the next page to request and rises only after a non-empty page; mNoCount is
     * the server's total count from the latest response.
     */
    private int mPageIndex;
    private int mNoCount;
    private boolean isLoading = false;
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        mCId = getIntent().getIntExtra("category_id", 0);
        mLId = getIntent().getIntExtra("language_id", 0);

        // The category name is the title when present; otherwise the language name is used.
        if (!isTrimmedEmpty(getIntent().getStringExtra("category_name"))) {
            setToolbar(mToolbar, getIntent().getStringExtra("category_name"));
        } else {
            setToolbar(mToolbar, getIntent().getStringExtra("language_name"));
        }

        firebaseAnalytics.setCurrentScreen(this, getResources().getString(R.string.video_list), null /* class override */);

        mVideoAdapter = new VideoAdapter(VideoListActivity.this, mVideoModelsList, null, null);
        LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(VideoListActivity.this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManagerWrapper);
        mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(VideoListActivity.this, R.drawable.line_divider));
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(mVideoAdapter);

        // New-to-old is the starting sort; toggleSorting then issues the first load, so no other
        // first fetch is needed in onCreate.
        current_sorting = sort_created_at_desc;
        last_sort_in_created_at = current_sorting;

        toggleSorting();
        // Gives the pagination listener this activity's paging state and routes its load requests
        // to loadNextPage; it also shows or hides the go-to-top button.
        mAVideoListRvVideoList.addOnScrollListener(new PaginationScrollListener(layoutManagerWrapper) {
            @Override
            protected void loadMoreItems() {
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return mNoCount;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void showFabButton() {
                if (mAVideoListFabHideShow != null) {
                    mAVideoListFabHideShow.show();
                }
            }

            @Override
            public void hideFabButton() {
                if (mAVideoListFabHideShow != null) {
                    mAVideoListFabHideShow.hide();
                }
            }
        });

        mAVideoListSrlVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mAVideoListSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh resets paging and empties the list, then reloads page 0 with the
                // full-screen loader skipped, since the swipe spinner is already showing.
                if (mAVideoListRvVideoList != null && mVideoAdapter != null) {
                    mAVideoListRvVideoList.getRecycledViewPool().clear();
                    mVideoAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    mPage = 0;
                    mPageIndex = 0;
                    mVideoModelsList.clear();
                    loadFirstPage(true);
                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                // Retry reloads page 0 with the full-screen loader; loadFirstPage resets
                // mPageIndex itself.
                mErrorView.setVisibility(View.GONE);
                mAVideoListSrlVideoView.setRefreshing(false);
                mPage = 0;
                loadFirstPage(false);
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens the search screen with a search model whose id is -1 and
                // whose title is the query text.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                    SearchResponse.SearchModel searchModel = new SearchResponse.SearchModel();
                    searchModel.setTId(-1);
                    searchModel.setTTitle(query);
                    startActivity(new Intent(VideoListActivity.this, SearchVideoActivity.class).putExtra("search_data", searchModel));
                } else {
                    showToast(getString(R.string.error_network_no_internet));
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
    }

    /**
     * Page 0 replaces the whole list when the response arrives. isLoading stays true until the
     * answer or the no-network path clears it, which blocks pagination in the meantime.
     */
    private void loadFirstPage(boolean isRefresh) {
        isLoading = true;
        mPageIndex = 0;
        doAPICall(mCId, mLId, current_sorting, -1, mPageIndex, isRefresh);
    }

    /**
     * The footer is removed first so the check and the new request start without a stale footer;
     * when the list size already equals mNoCount, for example 45 rows of 45, no request is made
     * and isLoading stays false.
     */
    private void loadNextPage() {
        mVideoAdapter.removeLoadingFooter();
        if (mVideoModelsList != null && mVideoModelsList.size() != mNoCount) {
            isLoading = true;
            // Adding the footer is posted to the RecyclerView, not done here, so the adapter is
            // not changed while it may still be handling the scroll.
            mAVideoListRvVideoList.post(new Runnable() {
                @Override
                public void run() {
                    mVideoAdapter.addLoadingFooter();
                }
            });
            // Later pages pass true, so the full-screen loader never covers rows already shown.
            doAPICall(mCId, mLId, current_sorting, -1, mPageIndex, true);
        }
    }

    /**
     * Builds a fresh request for each call; the order-by value sent is always -1.
     */
    private void doAPICall(int category_id, int language_id, int sort, int byorder, int page, boolean isnotshow) {
        mVideoListRequest = new VideoListRequest();
        mVideoListRequest.setCId(category_id);
        mVideoListRequest.setLId(language_id);
        mVideoListRequest.setOrderBy(-1);
        mVideoListRequest.setSort(sort);
        mVideoListRequest.setPage(page);
        doVideoList(mVideoListRequest, isnotshow);
    }

    /**
     * Request code 501 lets onActivityResult tell this screen's result apart; the position goes
     * along so the details screen can return it as POS.
     */
    public void doIntentRedirect(int position) {
        Intent playerIntent = new Intent(VideoListActivity.this, VideoDetailsActivity.class);
        playerIntent.putExtra("pass_video_data", mVideoModelsList.get(position));
        playerIntent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(playerIntent, 501);
    }

    /**
     * When isNotShow is true the full-screen loader is skipped. A response with a null body, such
     * as on an HTTP error, is an error like a false status.
     */
    public void doVideoList(VideoListRequest videoListRequest, boolean isNotShow) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            if (!isNotShow)
                showLoader(R.string.please_wait);
            // Each failure path reports error code 102: a false status with the server's message,
            // a null body, or a transport failure.
            mRestApis.requestVideoList(videoListRequest).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onVideoCategoryWise(response.body());
                        } else {
                            apiError(102, response.body().getMessage());
                        }
                    } else {
                        apiError(102, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    apiError(102, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Resets both labels to the unselected color, then highlights the active control and sets its
     * arrow's vertical scale to 1 for one direction or -1 to flip it for the other. Ends by
     * clearing the list and loading page 0 with the full-screen loader, so each sort change, and
     * onCreate, shows a toast and starts a fresh fetch.
     */
    private void toggleSorting() {
        int textSelectedColor = Color.parseColor("#152227");
        int textUnSelectedColor = Color.parseColor("#9fa4a6");
        txtSortDownload.setTextColor(textUnSelectedColor);
        txtSortNewAndOld.setTextColor(textUnSelectedColor);

        if (current_sorting == sort_download_desc) {
            txtSortDownload.setTextColor(textSelectedColor);
            imgArrowDownload.setColorFilter(textSelectedColor);
            imgArrowDownload.setScaleY(1);

            txtSortNewAndOld.setTextColor(textUnSelectedColor);
            imgArrowNewAndOld.setColorFilter(textUnSelectedColor);

            showToast(getString(R.string.most_popular));
        } else if (current_sorting == sort_download_asc) {
            txtSortDownload.setTextColor(textSelectedColor);
            imgArrowDownload.setColorFilter(textSelectedColor);
            imgArrowDownload.setScaleY(-1);

            txtSortNewAndOld.setTextColor(textUnSelectedColor);
            imgArrowNewAndOld.setColorFilter(textUnSelectedColor);

            showToast(getString(R.string.least_popular));
        } else if (current_sorting == sort_created_at_desc) {
            txtSortNewAndOld.setText(R.string.new_to_old);
            txtSortNewAndOld.setTextColor(textSelectedColor);
            imgArrowNewAndOld.setColorFilter(textSelectedColor);
            imgArrowNewAndOld.setScaleY(1);

            txtSortDownload.setTextColor(textUnSelectedColor);
            imgArrowDownload.setColorFilter(textUnSelectedColor);

            showToast(getString(R.string.new_to_old));
        } else if (current_sorting == sort_created_at_asc) {
            txtSortNewAndOld.setText(getString(R.string.old_to_new));
            txtSortNewAndOld.setTextColor(textSelectedColor);
            imgArrowNewAndOld.setColorFilter(textSelectedColor);
            imgArrowNewAndOld.setScaleY(-1);

            txtSortDownload.setTextColor(textUnSelectedColor);
            imgArrowDownload.setColorFilter(textUnSelectedColor);

            showToast(getString(R.string.old_to_new));
        }

        mVideoModelsList.clear();
        mVideoAdapter.notifyDataSetChanged();
        loadFirstPage(false);
    }

    /**
     * Each sort control flips between its two codes. For downloads, last_sort_id_download starts
     * at 0, so the first tap picks 3 (descending) and the next picks 4; for creation date the
     * stored value starts at 1, so the first tap gives 2 (old to new).
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutSortByDownload:
                current_sorting = last_sort_id_download == sort_download_desc ? sort_download_asc : sort_download_desc;
                last_sort_id_download = current_sorting;
                toggleSorting();
                break;
            case R.id.layoutSortByNewAndOld:
                current_sorting = last_sort_in_created_at == sort_created_at_desc ? sort_created_at_asc : sort_created_at_desc;
                last_sort_in_created_at = current_sorting;
                toggleSorting();
                break;
            case R.id.aVideoList_fabHideShow:
                onGoToTopClicked();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box; only when it is closed does the screen finish.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    public void onGoToTopClicked() {
        if (mAVideoListRvVideoList != null) {
            mAVideoListRvVideoList.smoothScrollToPosition(0);
        }
    }

    /**
     * hideLoader also hides the error view, so a good answer clears any earlier error. A positive
     * mPageIndex means this answers a later page, whose loading footer is removed; page 0 clears
     * the list before new rows are added.
     */
    public void onVideoCategoryWise(VideoResponse videoResponse) {
        hideLoader();
        isLoading = false;
        // mNoCount is refreshed on every page and is what loadNextPage compares the list size
        // against.
        mNoCount = videoResponse.getCount();
        if (mPageIndex > 0) {
            mVideoAdapter.removeLoadingFooter();
        } else {
            mVideoModelsList.clear();
        }
        // Only an empty first page shows "no video found"; rows already shown stay. mPageIndex
        // only advances on non-empty pages.
        if (videoResponse.getData() != null && videoResponse.getData().size() != 0) {
            mVideoAdapter.addAll(videoResponse.getData());
            mPageIndex++;
        } else if (mPageIndex == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        }
    }

    @Override
    public void showLoader(int message) {
        if (mLoader != null)
            mLoader.setVisibility(View.VISIBLE);

        // Stops the swipe spinner so only one progress indicator shows at a time.
        if (mAVideoListSrlVideoView != null) {
            mAVideoListSrlVideoView.setRefreshing(false);
        }
    }

    @Override
    public void hideLoader() {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);

        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);

        if (mAVideoListSrlVideoView != null) {
            mAVideoListSrlVideoView.setRefreshing(false);
        }
    }

    @Override
    public void noInternetConnection() {
        hideLoader();
        isLoading = false;
        mPageIndex = 0;
        mVideoModelsList.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        if (mVideoAdapter != null) {
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void apiError(int which, String errorMessage) {
        hideLoader();
        showSnack(mAVideoListRlMainView, errorMessage);
        // Only later pages carry a loading footer. The failed page is asked for again on the next
        // scroll.
        isLoading = false;
        if (mPageIndex > 0) {
            mVideoAdapter.removeLoadingFooter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the details screen with data is handled. The row whose index equals
        // POS gets the returned VIDEOPOS string via setVView and only that row is redrawn; POS
        // defaults to -1, which matches no index, so nothing changes then.
        if (requestCode == 501 && data != null && mVideoAdapter != null) {
            for (int i = 0; i < mVideoModelsList.size(); i++) {
                if (data.getIntExtra("POS", -1) == i) {
                    mVideoModelsList.get(i).setVView(data.getStringExtra("VIDEOPOS"));
                    mVideoAdapter.notifyItemChanged(data.getIntExtra("POS", -1));
                    break;
                }
            }
        }
    }
}
