/*
 * Searches for videos by a keyword that arrives as a SearchModel under "search_data", and shows
 * both a filterable list of search tags and a list of matching videos. On each onResume it calls
 * doSimpleSearch to load the tag list. That call's success immediately calls doVideoSearch for the
 * incoming tag's title, so the two requests run in sequence and share the one loader view. Typing
 * filters the tag adapter, the keyboard's search action runs doVideoSearch with the typed text,
 * and tapping a tag restarts this activity for that tag. Tapping a video opens
 * VideoDetailsActivity. The view fields are assigned by SearchVideoActivity_ViewBinding during
 * ButterKnife.bind.
 */
package com.draverex.caberawit.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.search.adapter.SearchVideoAdapter;
import com.draverex.caberawit.search.adapter.VideoSearchAdapter;
import com.draverex.caberawit.search.model.SearchResponse;
import com.draverex.caberawit.search.model.SearchVideoRequest;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.utils.RecyclerItemClickListener;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;
import com.draverex.caberawit.widget.BaseView;
import com.draverex.caberawit.widget.CustomEditText;
import com.draverex.caberawit.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchVideoActivity extends BaseActivity implements BaseView {

    /**
     * The view fields below are null until ButterKnife.bind runs in onCreate.
     */
    ImageView mASearchIvBack;

    CustomEditText mASearchEdtSearchKeyword;

    RecyclerView mASearchRvSearchList;

    RecyclerView mASearchRvVideoList;

    RelativeLayout mASearchLlSearchView;

    Loader mLoader;

    /**
     * Backs the tag adapter. The same instance is cleared and refilled on each tag response, and
     * it is indexed directly by tag clicks.
     */
    ArrayList<SearchResponse.SearchModel> mSearchModelsList;
    /**
     * Tag this screen was opened for. Its title seeds the edit text, the refiltering on focus, and
     * the video search after every tag load.
     */
    SearchResponse.SearchModel mSearchModel;
    /**
     * Backs the video adapter. It is cleared on each video response and when there is no
     * connection.
     */
    ArrayList<VideoResponse.VideoModel> mSearchVideosList;
    SearchVideoAdapter mSearchVideoAdapter;
    /**
     * Both adapters stay null until their first successful response and are created anew on each
     * later one; callers null-check them.
     */
    VideoSearchAdapter mSearchAdapter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosearch);
        // Must follow setContentView so the required views exist; otherwise the lookups throw.
        mUnbinder = ButterKnife.bind(this);
        final Intent intent = getIntent();
        // The launching intent must carry a SearchModel under "search_data", because the next line
        // dereferences it.
        mSearchModel = (SearchResponse.SearchModel) intent.getSerializableExtra("search_data");
        mASearchEdtSearchKeyword.setText(mSearchModel.getTTitle());
        // The lists are created here, before onResume's network calls, because
        // noInternetConnection clears mSearchVideosList.
        mSearchVideosList = new ArrayList<>();
        mSearchModelsList = new ArrayList<>();

        firebaseAnalytics.setCurrentScreen(SearchVideoActivity.this,
                getResources().getString(R.string.search_video), null);


        /*Search Tags Recycler View*/
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(mLinearLayoutManager);
        // A tag tap opens a fresh instance of this screen for that tag, without a transition
        // animation, rather than reusing this one.
        mASearchRvSearchList.addOnItemTouchListener(
                new RecyclerItemClickListener(SearchVideoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                            Intent startIntent = new Intent(SearchVideoActivity.this, SearchVideoActivity.class);
                            startIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startIntent.putExtra("search_data", mSearchModelsList.get(position));
                            startActivity(startIntent);
                        } else {
                            showToast(getString(R.string.error_network_no_internet));
                        }
                    }
                })
        );

        /*Search Video Recycler View*/
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvVideoList.setLayoutManager(mLayoutManager);
        mASearchRvVideoList.addOnItemTouchListener(
                new RecyclerItemClickListener(SearchVideoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                            Intent intent = new Intent(SearchVideoActivity.this, VideoDetailsActivity.class);
                            // position indexes mSearchVideosList directly, so the adapter must
                            // show that list unchanged and in order.
                            intent.putExtra("pass_video_data", mSearchVideosList.get(position));
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.error_network_no_internet));
                        }
                    }
                })
        );

        // Each text change filters the tag adapter by the lowercased text, using the device
        // locale.
        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first tag response no adapter exists, so typing then does nothing.
                if (mSearchAdapter != null)
                    mSearchAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is always consumed, even when the text is blank. Other editor
                // actions return false so the default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchVideoRequest searchVideoRequest = new SearchVideoRequest();
                    // Whitespace-only input starts no request and leaves the keyboard open.
                    if (!isTrimmedEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        searchVideoRequest.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());
                        doVideoSearch(searchVideoRequest);
                        hideKeyboard(mASearchEdtSearchKeyword);
                    }
                    return true;
                }
                return false;
            }
        });

        mASearchEdtSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the keyboard is forced visible and the tags are refiltered by the
                // original tag title, not by the current text. Losing focus switches back to the
                // video list.
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    if (mSearchAdapter != null) {
                        mSearchAdapter.filter(mSearchModel.getTTitle().toLowerCase(Locale.getDefault()));
                    }
                } else {
                    mASearchRvSearchList.setVisibility(View.GONE);
                    mASearchRvVideoList.setVisibility(View.VISIBLE);
                }
            }
        });


    }


    /**
     * Runs on every resume, and through onSimpleSearchSuccess it also reloads the videos.
     */
    private void doAPICall() {
        doSimpleSearch();
        hideKeyboard(mASearchEdtSearchKeyword);
    }

    /**
     * Errors from this request are reported with flag 106. A false status shows the server's
     * message.
     */
    public void doVideoSearch(SearchVideoRequest searchVideoRequest) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            showLoader(R.string.please_wait);
            // mRestApis comes from BaseActivity; the callback runs after this method returns.
            Call<VideoResponse> call = mRestApis.requestSearchVideo(searchVideoRequest);
            call.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    // A null body, as for an HTTP error, is an error like a false status.
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onSearchVideoSuccess(response.body());
                        } else {
                            apiError(106, response.body().getMessage());
                        }
                    } else {
                        apiError(106, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    // Reached for transport failures such as no response at all, as opposed to an
                    // unsuccessful reply.
                    apiError(106, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Loads the full tag list with no keyword; errors are reported with flag 105.
     */
    public void doSimpleSearch() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            showLoader(R.string.please_wait);
            Call<SearchResponse> call = mRestApis.requestSimpleSearch();
            call.enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onSimpleSearchSuccess(response.body());
                        } else {
                            apiError(105, response.body().getMessage());
                        }
                    } else {
                        apiError(105, getString(R.string.something_went_wrong));
                    }

                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    apiError(105, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Any nonzero value shows the tag list and hides the videos; zero does the reverse.
     */
    public void onSearchHideShow(int mSearchShowHide) {
        if (mSearchShowHide != 0) {
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvVideoList.setVisibility(View.GONE);
        } else {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Attached to the back icon by the view binding.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The message id is ignored; only the loader view is shown. Unlike hideLoader, this requires
     * mLoader to be bound.
     */
    @Override
    public void showLoader(int message) {
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Clears shown results so stale videos disappear; the tag list is left as it was.
     */
    @Override
    public void noInternetConnection() {
        hideLoader();
        mSearchVideosList.clear();
        showToast(R.string.error_network_no_internet);
        if (mSearchVideoAdapter != null) mSearchVideoAdapter.notifyDataSetChanged();
    }

    /**
     * apiFlag is not used here; every error is shown the same way, as a snackbar on the search
     * layout.
     */
    @Override
    public void apiError(int apiFlag, String errorMessage) {
        hideLoader();
        showSnack(mASearchLlSearchView, errorMessage);
    }

    /**
     * The loader is hidden and then shown again by doVideoSearch, so it stays up until the video
     * response arrives. The video search uses mSearchModel's title, not any text the user has
     * since typed.
     */
    public void onSimpleSearchSuccess(SearchResponse response) {
        hideLoader();
        SearchVideoRequest searchVideoRequest = new SearchVideoRequest();
        searchVideoRequest.setKeyword(mSearchModel.getTTitle());
        hideKeyboard(mASearchEdtSearchKeyword);
        doVideoSearch(searchVideoRequest);
        mSearchModelsList.clear();
        // A null or empty tag list leaves mSearchModelsList empty, and the adapter is still
        // rebuilt over it.
        if (response != null && response.getSearchData() != null && response.getSearchData().size() != 0) {
            mSearchModelsList.addAll(response.getSearchData());
        }
        mSearchAdapter = new VideoSearchAdapter(SearchVideoActivity.this, mSearchModelsList);
        mASearchRvSearchList.setAdapter(mSearchAdapter);
        // The divider is added on the first success only; resumes reload the tags into the same
        // RecyclerView.
        if (mASearchRvSearchList.getItemDecorationCount() == 0)
            mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * With no data, the toast is shown but the adapter is still replaced over the now-empty list,
     * so earlier results disappear. List visibility is switched only when there is data.
     */
    public void onSearchVideoSuccess(VideoResponse response) {
        hideLoader();
        mSearchVideosList.clear();
        if (response != null && response.getData() != null && response.getData().size() != 0) {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
            mSearchVideosList.addAll(response.getData());
        } else {
            showToast("No data found");
        }
        mSearchVideoAdapter = new SearchVideoAdapter(SearchVideoActivity.this, mSearchVideosList);
        ((SimpleItemAnimator) mASearchRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mASearchRvVideoList.setAdapter(mSearchVideoAdapter);
        if (mASearchRvVideoList.getItemDecorationCount() == 0)
            mASearchRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        // runLayoutAnimation comes from BaseActivity and plays the list's entry animation after
        // the new adapter is set.
        runLayoutAnimation(mASearchRvVideoList);
    }

    /**
     * Both requests run again on every resume, including on return from VideoDetailsActivity, and
     * always search by the original tag's title.
     */
    @Override
    protected void onResume() {
        doAPICall();
        super.onResume();
    }
}
