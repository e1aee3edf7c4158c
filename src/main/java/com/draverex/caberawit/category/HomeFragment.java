/*
 * Shows a paged, vertically scrolling list of videos fetched through Retrofit, with
 * pull-to-refresh, an error view with a retry button and a floating button that scrolls back to
 * the top. Every load goes from loadFirstPage or loadNextPage to doAPICall, which fills the shared
 * request, then to doVideoList, which sends it. The callback then calls onVideoCategoryWise on
 * success and apiError on failure; noInternetConnection runs when there is no network. mPageIndex,
 * mNoCount and isLoading are the paging state shared by these methods and the scroll listener.
 * View fields are filled by ButterKnife.bind in onCreateView and nulled by unbind in
 * onDestroyView, so code that runs later checks them before use.
 */
package com.draverex.caberawit.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.api.RestApis;
import com.draverex.caberawit.api.RetrofitClientFactory;
import com.draverex.caberawit.category.adapter.VideoAdapter;
import com.draverex.caberawit.category.model.VideoListRequest;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.utils.LinearLayoutManagerWrapper;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.utils.PaginationScrollListener;
import com.draverex.caberawit.utils.SharedPrefUtils;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;
import com.draverex.caberawit.widget.BaseView;
import com.draverex.caberawit.widget.DividerItemDecoration;
import com.draverex.caberawit.widget.ErrorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements BaseView {

    /**
     * Retrofit service taken from RetrofitClientFactory in onCreateView; every list request is
     * sent through it.
     */
    public RestApis mRestApis;
    RecyclerView mFHomeRvHomeList;
    SwipeRefreshLayout mFHomeSrlHomeView;
    ErrorView mErrorView;
    Loader mLoader;
    RelativeLayout mFHomeRlMainView;
    FloatingActionButton mAVideoListFabHideShow;

    /**
     * Rows handed to the adapter; the fragment also clears this list directly and reads rows from
     * it by position, both for the detail screen and for returned results.
     */
    ArrayList<VideoResponse.VideoModel> mVideoModelsList;
    VideoAdapter mVideoAdapter;

    /**
     * One request object is reused for every call; doAPICall overwrites all its fields before each
     * send.
     */
    VideoListRequest mVideoListRequest = new VideoListRequest();

    /**
     * mPageIndex is the next page number to request, which equals the number of non-empty pages
     * loaded since the last reset; mNoCount is the total the server last reported, compared with
     * the list size to decide whether more pages exist.
     */
    private int mPageIndex, mNoCount;
    /**
     * True while a request is in flight; the scroll listener reads it through isLoading(), and
     * only onVideoCategoryWise, apiError and noInternetConnection set it back to false.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the view fields; they stay valid until unbinder.unbind() runs in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        mRestApis = RetrofitClientFactory.get();
        mVideoModelsList = new ArrayList<>();
        // The adapter gets the same list object that the fragment later clears and indexes.
        mVideoAdapter = new VideoAdapter(getActivity(), mVideoModelsList, this, null);

        final LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);

        mFHomeRvHomeList.setLayoutManager(linearLayoutManager);
        mFHomeRvHomeList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider));
        mFHomeRvHomeList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mFHomeRvHomeList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFHomeRvHomeList.setAdapter(mVideoAdapter);

        // These overrides give the listener the fragment's paging state: loadMoreItems starts the
        // next page, and the FAB hooks null-check the button because unbind clears it.
        mFHomeRvHomeList.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                // Returns the total item count from the last response, not a number of pages.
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
                if (mAVideoListFabHideShow != null)
                    mAVideoListFabHideShow.show();
            }

            @Override
            public void hideFabButton() {
                if (mAVideoListFabHideShow != null)
                    mAVideoListFabHideShow.hide();
            }
        });

        mFHomeSrlHomeView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // Pull-to-refresh restarts from page 0 with isRefresh true, so the swipe spinner stands in
        // for the full-screen loader.
        mFHomeSrlHomeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mFHomeRvHomeList != null && mVideoAdapter != null) {
                    // Dropping recycled row views keeps old views from being reused after the list
                    // is rebuilt.
                    mFHomeRvHomeList.getRecycledViewPool().clear();
                    mVideoAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    mPageIndex = 0;
                    mVideoModelsList.clear();
                    loadFirstPage(true);
                }
            }
        });

        // Retry stops any swipe spinner and reloads page 0 with the full-screen loader.
        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                mFHomeSrlHomeView.setRefreshing(false);
                loadFirstPage(false);
            }
        });

        // The first load starts as soon as the view exists, using the saved sort order.
        loadFirstPage(false);
        return view;
    }

    // Redirect the video detail page
    public void doIntentRedirect(int position) {
        // position must be a valid index into mVideoModelsList or get throws; request code 501 is
        // what onActivityResult matches, and the position travels along so the changed row can be
        // found again.
        Intent detailsVideo = new Intent(getActivity(), VideoDetailsActivity.class);
        detailsVideo.putExtra("pass_video_data", mVideoModelsList.get(position));
        detailsVideo.putExtra("VIDEO_POSITION", position);
        startActivityForResult(detailsVideo, 501);
    }

    //  Load First page api call
    private void loadFirstPage(boolean isRefresh) {
        // Setting isLoading before the call keeps the scroll listener from starting a second
        // request in the meantime.
        isLoading = true;
        mPageIndex = 0;
        // The sort order is read from preferences on each call and defaults to 1 when none is
        // saved.
        doAPICall(SharedPrefUtils.getInt(getActivity(), "video_details", "select_sort", 1), mPageIndex, isRefresh);
    }

    //  Load Next page api call
    private void loadNextPage() {
        // Any earlier footer is removed first so at most one is shown.
        mVideoAdapter.removeLoadingFooter();
        // A request is sent only while the row count differs from the reported total: with
        // mNoCount 25 and 10 rows after page 0, mPageIndex is 1 and page 1 is requested; at 25
        // rows nothing is sent.
        if (mVideoModelsList != null && mVideoModelsList.size() != mNoCount) {
            isLoading = true;
            // The footer is added later on the UI thread, outside the scroll callback that led
            // here.
            mFHomeRvHomeList.post(new Runnable() {
                public void run() {
                    mVideoAdapter.addLoadingFooter();
                }
            });
            // isRefresh true here only keeps the full-screen loader hidden, since the footer shows
            // progress instead.
            doAPICall(SharedPrefUtils.getInt(getActivity(), "video_details", "select_sort", 1), mPageIndex, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Specify that this Fragment has an Options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null if the host menu has no main_search item, so this relies on the
        // activity's menu providing it.
        menu.findItem(R.id.main_search).setVisible(true);
    }

    /**
     * LId, CId and Sort are always -1 here; only orderBy and page change between calls.
     */
    private void doAPICall(int orderBy, int page, boolean isRefresh) {

        mVideoListRequest.setLId(-1);
        mVideoListRequest.setCId(-1);
        mVideoListRequest.setOrderBy(orderBy);
        mVideoListRequest.setSort(-1);
        mVideoListRequest.setPage(page);

        doVideoList(mVideoListRequest, isRefresh);
    }

    /**
     * Restarts the list at page 0 in a new order. The order comes from the argument rather than
     * from preferences, and the full-screen loader is shown.
     */
    public void doSortVideo(int orderBy) {
        if (mVideoModelsList != null) {
            mVideoModelsList.clear();
            if (mVideoAdapter != null)
                mVideoAdapter.notifyDataSetChanged();
        } else {
            mVideoModelsList = new ArrayList<>();
        }
        mPageIndex = 0;
        doAPICall(orderBy, mPageIndex, false);
    }

    // Get to api call for Home Page
    public void doVideoList(VideoListRequest mVideoListRequest, final boolean isRefresh) {
        // With no network, no request is sent and the error view with a retry button is shown.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {

            // Refreshes and next pages already show their own spinner or footer.
            if (!isRefresh)
                showLoader(R.string.please_wait);

            mRestApis.requestVideoList(mVideoListRequest).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // The view is gone (its fields unbound): a new view loads page 0 again.
                    if (getView() == null)
                        return;
                    // A null body, such as on an HTTP error, is an error like a false status.
                    if (response.body() != null) {
                        // A body whose status is false carries its own message, which is passed on
                        // to apiError.
                        if (response.body().getStatus())
                            onVideoCategoryWise(response.body());
                        else
                            apiError(102, response.body().getMessage());
                    } else
                        apiError(102, TheVideoStatusApp.getAppInstance().getString(R.string.something_went_wrong));
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // Covers calls that fail without any HTTP response, such as a dropped
                    // connection.
                    apiError(102, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else noInternetConnection();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here the view fields are null until onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void showLoader(int messageId) {

        // The loader helpers null-check the view fields because callbacks can run after unbind.
        if (mLoader != null)
            mLoader.setVisibility(View.VISIBLE);

        // Ends any swipe spinner so that only one progress indicator is visible.
        if (mFHomeSrlHomeView != null)
            mFHomeSrlHomeView.setRefreshing(false);
    }

    @Override
    public void hideLoader() {

        if (mLoader != null)
            mLoader.setVisibility(View.GONE);

        // Each load result starts by hiding the error view; the paths that need it show it again.
        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);

        if (mFHomeSrlHomeView != null)
            mFHomeSrlHomeView.setRefreshing(false);
    }


    @Override
    public void noInternetConnection() {
        // Resets paging so the next attempt starts from page 0, and empties the list behind the
        // error view.
        isLoading = false;
        mPageIndex = 0;
        hideLoader();
        mVideoModelsList.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);

        if (mVideoAdapter != null)
            mVideoAdapter.notifyDataSetChanged();
    }

    @Override
    public void apiError(int errorCode, String message) {
        hideLoader();
        // The failed page is asked for again on the next scroll.
        isLoading = false;
        // The toast always shows the generic string resource, not the message argument, and only
        // while the fragment is attached; the host must be a BaseActivity for the cast.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(R.string.something_went_wrong));
        }
        // Only a next-page request adds a footer, so an error on page 0 has none to remove.
        if (mPageIndex > 0)
            mVideoAdapter.removeLoadingFooter();
    }

    /**
     * On page 0 the list is replaced; on later pages the footer is removed and rows are appended.
     * Example: a page 0 response with 10 rows and count 25 leaves 10 rows, mPageIndex 1 and
     * mNoCount 25.
     */
    public void onVideoCategoryWise(VideoResponse response) {
        hideLoader();
        isLoading = false;
        // Every response overwrites the total, so the latest count always wins.
        mNoCount = response.getCount();
        if (mPageIndex > 0)
            mVideoAdapter.removeLoadingFooter();
        else
            mVideoModelsList.clear();

        if (response.getData() != null && response.getData().size() != 0) {
            mVideoAdapter.addAll(response.getData());
            // The page number advances only when rows arrive, so an empty later page leaves
            // mPageIndex unchanged.
            mPageIndex++;
        } else if (mPageIndex == 0) {
            // Only an empty first page means there are no videos; rows already shown stay.
            mErrorView.setVisibility(View.VISIBLE);
            // The empty case shows only a title and the retry button, with no image and a blank
            // subtitle.
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        }
    }

    /**
     * Click handler that the binding attaches to the floating button.
     */
    public void onViewClicked() {
        onGoToTopClicked();
    }

    public void onGoToTopClicked() {
        if (mFHomeRvHomeList != null)
            mFHomeRvHomeList.smoothScrollToPosition(0);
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
        // 501 matches the request code from doIntentRedirect; if no result intent comes back, the
        // list is left as it is.
        if (requestCode == 501 && data != null) {
            if (mVideoAdapter != null) {
                // A match occurs only when POS is a valid row index, so a missing POS (default -1)
                // or one past the end changes nothing. With POS 3 and 10 rows, row 3 gets the
                // VIDEOPOS string and only that row is redrawn.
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
}
