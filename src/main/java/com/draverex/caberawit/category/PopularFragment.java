/*
 * Shows a paged list of popular videos fetched through a Retrofit API, with pull-to-refresh, a
 * retry view and a floating button that scrolls back to the top. onCreateView wires the list, the
 * scroll listener and the refresh and retry listeners, then asks for page 0. Later pages come from
 * the scroll listener through loadNextPage. Every request goes through doAPICall and
 * doPopularVideo, whose callback leads to onPopularVideoListSuccess or apiError. The fields
 * mPageIndex, isLoading, mNoCount and mVideoModelsList carry the paging state between these
 * methods, and mPageIndex advances only after a non-empty page arrives.
 */
package com.draverex.caberawit.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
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
import com.draverex.caberawit.BaseRequest;
import com.draverex.caberawit.R;
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.api.RestApis;
import com.draverex.caberawit.api.RetrofitClientFactory;
import com.draverex.caberawit.category.adapter.VideoAdapter;
import com.draverex.caberawit.category.model.VideoResponse;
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

public class PopularFragment extends Fragment implements BaseView {

    /**
     * Fields without modifiers are filled by PopularFragment_ViewBinding when ButterKnife.bind
     * runs, and set back to null when it unbinds.
     */
    RecyclerView mFPopularRvPopularList;
    SwipeRefreshLayout mFPopularSrlPopularView;
    ErrorView mErrorView;
    Loader mLoader;
    RelativeLayout mFPopularRlMainView;

    private Unbinder unbinder;
    private RestApis mRestApis;
    /**
     * Set true before a request and false once an answer, a failure or the no-network path
     * arrives; the scroll listener reads it so a second page request is not started meanwhile.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Total item count from the last successful response; loadNextPage stops asking for pages once
     * the list size equals it.
     */
    private int mNoCount;
    /**
     * Index of the next page to ask for: after pages 0 and 1 have arrived non-empty, it is 2.
     */
    private int mPageIndex;

    /**
     * Rows handed to VideoAdapter's constructor; doIntentRedirect and onActivityResult read them
     * by adapter position.
     */
    ArrayList<VideoResponse.VideoModel> mVideoModelsList;
    VideoAdapter mVideoAdapter;
    /**
     * Bound to the floating button: its clicks reach onViewClicked, and the scroll listener shows
     * or hides it.
     */
    FloatingActionButton mAPopularFabHideShow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        // Binding must come before any use of the view fields below; the returned Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        mRestApis = RetrofitClientFactory.get();
        mVideoModelsList = new ArrayList<>();
        // Records this screen's name with the host activity's Firebase Analytics instance.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).firebaseAnalytics.setCurrentScreen(getActivity(),
                    getActivity().getResources().getString(R.string.popular), null);
        }
        // Manage List Components
        mVideoAdapter = new VideoAdapter(getActivity(), mVideoModelsList, null, this);
        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false);
        mFPopularRvPopularList.setLayoutManager(mLayoutManager);
        mFPopularRvPopularList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider));
        mFPopularRvPopularList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mFPopularRvPopularList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFPopularRvPopularList.setAdapter(mVideoAdapter);
        // The overrides give the listener this fragment's paging state: loadMoreItems asks for the
        // next page, and the two button methods toggle the floating button.
        mFPopularRvPopularList.addOnScrollListener(new PaginationScrollListener(mLayoutManager) {
            @Override
            protected void loadMoreItems() {
                PopularFragment.this.loadNextPage();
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
                // The null check covers calls after unbind has set the button to null.
                if (mAPopularFabHideShow != null) {
                    mAPopularFabHideShow.show();
                }
            }

            @Override
            public void hideFabButton() {
                if (mAPopularFabHideShow != null) {
                    mAPopularFabHideShow.hide();
                }
            }
        });
        mFPopularSrlPopularView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mFPopularSrlPopularView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the recycled view pool drops cached row views before the list is
                // emptied and page 0 is loaded again.
                if (mFPopularRvPopularList != null && mVideoAdapter != null) {
                    mFPopularRvPopularList.getRecycledViewPool().clear();
                    mVideoAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    mPageIndex = 0;
                    mVideoModelsList.clear();
                    // Passing true keeps the full-screen loader hidden, since the swipe spinner
                    // already shows progress.
                    loadFirstPage(true);
                }
            }
        });
        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                // Stops any swipe spinner and passes false, so the full-screen loader shows
                // progress instead.
                mFPopularSrlPopularView.setRefreshing(false);
                loadFirstPage(false);
            }
        });
        loadFirstPage(false);
        return view;
    }

    /**
     * Target of the floating button's click, wired in PopularFragment_ViewBinding.
     */
    public void onViewClicked() {
        onGoToTopClicked();
    }

    public void onGoToTopClicked() {
        if (mFPopularRvPopularList != null) {
            mFPopularRvPopularList.smoothScrollToPosition(0);
        }
    }

    /**
     * pos must be a valid index into mVideoModelsList; the request code 501 is matched again in
     * onActivityResult. Because putExtra accepts the model, it is Serializable or Parcelable.
     */
    public void doIntentRedirect(int pos) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", mVideoModelsList.get(pos));
        intent.putExtra("VIDEO_POSITION", pos);
        startActivityForResult(intent, 501);
    }

    /**
     * Sets isLoading before the call so the scroll listener cannot start another request; with
     * mPageIndex at 0, a successful answer replaces the list rather than appending to it.
     */
    private void loadFirstPage(boolean isRefresh) {
        isLoading = true;
        mPageIndex = 0;
        doAPICall(mPageIndex, isRefresh);
    }

    /**
     * Any old footer is removed first, so at most one stays. The check stops paging once every
     * item is loaded, for example 40 rows against a count of 40. The footer is added through post
     * so the adapter changes outside the current scroll callback. Passing true skips the
     * full-screen loader because the footer shows progress.
     */
    private void loadNextPage() {
        mVideoAdapter.removeLoadingFooter();
        if (mVideoModelsList != null && mVideoModelsList.size() != mNoCount) {
            isLoading = true;
            mFPopularRvPopularList.post(new Runnable() {
                @Override
                public void run() {
                    mVideoAdapter.addLoadingFooter();
                }
            });
            doAPICall(mPageIndex, true);
        }
    }

    /**
     * Wraps the page number in a BaseRequest, the body that doPopularVideo sends.
     */
    private void doAPICall(int pageIndex, boolean isRefresh) {
        BaseRequest mRequest = new BaseRequest();
        mRequest.setPage(pageIndex);
        doPopularVideo(mRequest, isRefresh);
    }

    public void doPopularVideo(BaseRequest request, final boolean isRefresh) {
        // Without a network nothing is queued; the no-internet view shows instead.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            if (!isRefresh) {
                showLoader(R.string.please_wait);
            }
            // enqueue runs the request in the background, and Retrofit on Android delivers the
            // callback on the main thread.
            mRestApis.requestPopularVideo(request).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> mCall, Response<VideoResponse> mResponse) {
                    // The view is gone (its fields unbound): a new view loads page 0 again.
                    if (getView() == null) {
                        return;
                    }
                    // A null body, for example on an HTTP error, is an error like a false status.
                    if (mResponse.body() != null) {
                        if (mResponse.body().getStatus()) {
                            onPopularVideoListSuccess(mResponse.body());
                        } else {
                            apiError(104, mResponse.body().getMessage());
                        }
                    } else {
                        apiError(104, TheVideoStatusApp.getAppInstance().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> mCall, Throwable t) {
                    // A transport failure takes the same path as a server-reported failure.
                    apiError(104, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. An answer arriving after this point is dropped.
        unbinder.unbind();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The host's menu must contain main_search; this makes the search item visible while this
        // fragment's menu is prepared.
        menu.findItem(R.id.main_search).setVisible(true);
    }

    /**
     * mPageIndex here is the page just asked for, since it only advances after success. On page 0
     * the list is cleared, so a refresh replaces old rows; on later pages the loading footer goes
     * first. For example, page 1 with 20 rows removes the footer, appends 20 rows and sets
     * mPageIndex to 2.
     */
    public void onPopularVideoListSuccess(VideoResponse mListResponse) {
        hideLoader();
        isLoading = false;
        mNoCount = mListResponse.getCount();
        if (mPageIndex > 0) {
            mVideoAdapter.removeLoadingFooter();
        } else {
            mVideoModelsList.clear();
        }
        if (mListResponse.getData() != null && mListResponse.getData().size() != 0) {
            mVideoAdapter.addAll(mListResponse.getData());
            mPageIndex++;
        } else if (mPageIndex == 0) {
            // Only an empty first page shows the "no videos" view; rows already shown stay.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_popular_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        }
    }

    @Override
    public void showLoader(@StringRes int message) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        }
        if (mFPopularSrlPopularView != null) {
            mFPopularSrlPopularView.setRefreshing(false);
        }
    }

    @Override
    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mFPopularSrlPopularView != null) {
            mFPopularSrlPopularView.setRefreshing(false);
        }
    }

    @Override
    public void noInternetConnection() {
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
        if (mVideoAdapter != null) {
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void apiError(int code, String message) {
        hideLoader();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(getString(R.string.something_went_wrong));
        }
        // Only later pages show a footer, so only those need it removed. The failed page is asked
        // for again on the next scroll.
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
        // Finds the row whose index equals the POS extra and sets its view text from VIDEOPOS. A
        // missing POS reads as -1 and matches no row, and so does any index outside the list.
        if (requestCode == 501 && data != null) {
            if (mVideoAdapter != null) {
                for (int i = 0; i < mVideoModelsList.size(); i++) {
                    if (data.getIntExtra("POS", -1) == (i)) {
                        mVideoModelsList.get(i).setVView(data.getStringExtra("VIDEOPOS"));
                        mVideoAdapter.notifyItemChanged(data.getIntExtra("POS", -1));
                        return;
                    }
                }
            }
        }
    }
}
