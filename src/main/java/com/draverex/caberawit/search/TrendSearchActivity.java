/*
 * Shows a list of trending videos and a list of search suggestions, loaded one after the other by
 * two REST calls. onCreate calls doTrending. Its success fills the trending list and then starts
 * doSimpleSearch, whose success builds the search adapter. Typing filters that adapter, and the
 * keyboard search action opens SearchVideoActivity with the typed text. Tapping a row opens either
 * SearchVideoActivity or VideoDetailsActivity. Both lists are shared by the response handlers and
 * the click listeners, and each success or error path hides the loader.
 */
package com.draverex.caberawit.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.search.adapter.SearchAdapter;
import com.draverex.caberawit.search.adapter.TrendAdapter;
import com.draverex.caberawit.search.model.SearchResponse;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.utils.RecyclerItemClickListener;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;
import com.draverex.caberawit.widget.BaseView;
import com.draverex.caberawit.widget.DividerItemDecoration;
import com.draverex.caberawit.widget.ErrorView;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BaseView, which supplies the loader, API-error and no-internet callbacks that both
 * network methods report through.
 */
public class TrendSearchActivity extends BaseActivity implements BaseView {
    @BindView(R.id.aSearch_ivBack)
    ImageView mASearchIvBack;
    @BindView(R.id.aSearch_edtSearchKeyword)
    EditText mASearchEdtSearchKeyword;
    @BindView(R.id.aSearch_lblTrending)
    TextView mASearchLblTrending;
    @BindView(R.id.aSearch_rvSearchList)
    RecyclerView mASearchRvSearchList;
    @BindView(R.id.aSearch_rvTrendList)
    RecyclerView mASearchRvTrendList;
    @BindView(R.id.aSearch_llSearchView)
    RelativeLayout mASearchLlSearchView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    /**
     * This one instance is handed to TrendAdapter, so it is cleared and refilled in place and
     * never replaced; the trend click listener reads rows from it by tapped position.
     */
    ArrayList<VideoResponse.VideoModel> mTrendModelsList;
    /**
     * Each new SearchAdapter wraps this same list, and the suggestion click listener indexes it
     * directly by the tapped position.
     */
    ArrayList<SearchResponse.SearchModel> mSearchModelsList;
    TrendAdapter mTrendAdapter;
    /**
     * Stays null until the first successful search response, so the text watcher ignores typing
     * before then.
     */
    SearchAdapter mSearchAdapter;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mUnbinder = ButterKnife.bind(this);

        // Both lists exist before any request starts, so the response handlers and adapters never
        // see a null list.
        mTrendModelsList = new ArrayList<>();
        mSearchModelsList = new ArrayList<>();
        // Retrofit on Android delivers callbacks on the main thread, so the success handler runs
        // after onCreate returns, by which time mTrendAdapter has been created further down.
        doTrending();

        mASearchLblTrending.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(layoutManager);
        // Tapping a suggestion forwards that row's SearchModel as "search_data" to
        // SearchVideoActivity.
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent pushIntent = new Intent(TrendSearchActivity.this,
                        SearchVideoActivity.class);
                pushIntent.putExtra("search_data",
                        mSearchModelsList.get(position));
                startActivity(pushIntent);
            }
        }));


        mASearchLblTrending.setVisibility(View.VISIBLE);

        LinearLayoutManager trendLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvTrendList.setLayoutManager(trendLayoutManager);
        mTrendAdapter = new TrendAdapter(this, mTrendModelsList);
        mASearchRvTrendList.setAdapter(mTrendAdapter);
        mASearchRvTrendList.addItemDecoration(
                new DividerItemDecoration(this, R.drawable.line_divider));
        mTrendAdapter.notifyDataSetChanged();

        mASearchRvTrendList.addOnItemTouchListener(new RecyclerItemClickListener(
                this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Connectivity is checked at tap time; without it the user only gets a toast and
                // stays on this screen.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                    Intent pushIntent = new Intent(TrendSearchActivity.this,
                            VideoDetailsActivity.class);
                    pushIntent.putExtra("pass_video_data",
                            mTrendModelsList.get(position));
                    startActivity(pushIntent);
                } else {
                    showToast(getString(R.string.error_network_no_internet));
                }
            }
        }));

        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mSearchAdapter != null) {
                    // Text is lowercased with the default locale before filtering, so typing
                    // "Dance" filters with "dance".
                    mSearchAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mASearchEdtSearchKeyword.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The search action is consumed (true) even when nothing is launched,
                        // while any other action returns false so the default handling still runs.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            Intent searchIntent = new Intent(TrendSearchActivity.this,
                                    SearchVideoActivity.class);
                            SearchResponse.SearchModel searchModel = new SearchResponse.SearchModel();
                            // The text is trimmed both for the check and for the stored title, so
                            // "  dance " searches "dance"; when isTrimmedEmpty reports empty,
                            // nothing is started.
                            if (!isTrimmedEmpty(
                                    mASearchEdtSearchKeyword.getText().toString().trim())) {
                                searchModel.setTTitle(
                                        mASearchEdtSearchKeyword.getText().toString().trim());
                                searchIntent.putExtra("search_data", searchModel);
                                startActivity(searchIntent);
                            }
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * A value of 0 shows the trending label and list and hides the suggestions; any other value
     * does the reverse.
     */
    public void onHideShow(int value) {
        if (value == 0) {
            mASearchLblTrending.setVisibility(View.VISIBLE);
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvTrendList.setVisibility(View.VISIBLE);
        } else {
            mASearchLblTrending.setVisibility(View.GONE);
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvTrendList.setVisibility(View.GONE);
        }
    }

    /**
     * A null body, such as from an HTTP error response, is an error like a false status. 107 is
     * the request code passed to apiError for this call.
     */
    public void doTrending() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            showLoader(R.string.please_wait);
            Call<VideoResponse> call = mRestApis.requestTrending();
            call.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    if (response.body() != null) {
                        // A false status shows the server's own message as a toast through
                        // apiError.
                        if (response.body().getStatus()) {
                            onTrendingListSuccess(response.body());
                        } else {
                            apiError(107,
                                    response.body().getMessage());
                        }
                    } else {
                        apiError(107, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    apiError(107, TheVideoStatusApp.getAppInstance().
                            getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Called only from onTrendingListSuccess, so a trending failure also means search suggestions
     * never load. 105 is this call's request code, and a null body is an error here too.
     */
    public void doSimpleSearch() {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            // The loader may be shown again here, right after onTrendingListSuccess hid it, so it
            // stays up until suggestions arrive.
            showLoader(R.string.please_wait);
            Call<SearchResponse> call = mRestApis.requestSimpleSearch();
            call.enqueue(new Callback<SearchResponse>() {
                @Override
                public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onSimpleSearchSuccess(response.body());
                        } else {
                            apiError(105,
                                    response.body().getMessage());
                        }
                    } else {
                        apiError(105, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {
                    apiError(105, TheVideoStatusApp.getAppInstance().
                            getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    public void backClick(View v) {
        onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoader(int message) {
        mLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        // mLoader is null once the bindings are cleared by unbind, so the check keeps a late
        // callback from crashing.
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void noInternetConnection() {
        hideLoader();
        showToast(getString(R.string.error_network_no_internet));
    }

    @Override
    public void apiError(int requestCode, String message) {
        hideLoader();
        showToast(message);
    }

    public void onTrendingListSuccess(VideoResponse videoResponse) {
        hideLoader();
        // Clearing first makes a reload replace rather than append; null or empty data leaves the
        // list empty, and the adapter is still notified.
        mTrendModelsList.clear();

        if (videoResponse != null) {
            if (videoResponse.getData() != null) {
                if (videoResponse.getData().size() != 0) {
                    mTrendModelsList.addAll(videoResponse.getData());
                }
            }
        }
        mTrendAdapter.notifyDataSetChanged();
        // Suggestions are requested only after trending succeeds, so their loader follows this
        // one.
        doSimpleSearch();
    }

    public void onSimpleSearchSuccess(SearchResponse searchResponse) {
        hideLoader();
        mSearchModelsList.clear();

        if (searchResponse != null) {
            if (searchResponse.getSearchData() != null) {
                if (searchResponse.getSearchData().size() != 0) {
                    mSearchModelsList.addAll(searchResponse.getSearchData());
                }
            }
        }
        // A fresh adapter replaces the previous one on each load, and the text watcher then
        // filters this newest instance.
        mSearchAdapter = new SearchAdapter(this, mSearchModelsList);
        mASearchRvSearchList.setAdapter(mSearchAdapter);
        // The divider is added once, however often the list loads.
        if (mASearchRvSearchList.getItemDecorationCount() == 0)
            mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(
                    this, R.drawable.line_divider));

        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
