/*
 * Shows categories in a two-column grid and languages in a horizontal row, both backed by static
 * lists on MainActivity that the adapters read directly. onCreateView binds views, starts the
 * fetch and wires the click, swipe-refresh and retry listeners. doCategory fetches asynchronously,
 * and onCategorySuccess refills the shared lists and notifies both adapters. Failures go to
 * ErrorView or a toast. Tapping an item opens VideoListActivity with that item's id, passing -1
 * for the other id.
 */
package com.draverex.caberawit.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.draverex.caberawit.category.adapter.CategoryAdapter;
import com.draverex.caberawit.category.adapter.LanguageAdapter;
import com.draverex.caberawit.category.model.CategoryResponse;
import com.draverex.caberawit.utils.GridSpacingItemDecoration;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.utils.RecyclerItemClickListener;
import com.draverex.caberawit.widget.BaseView;
import com.draverex.caberawit.widget.ErrorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends Fragment implements BaseView {

    /**
     * Set by ButterKnife.bind; after onDestroyView unbinds it, the view fields below are null.
     */
    Unbinder unbinder;
    RecyclerView mFCategoryRvLanguage;
    RecyclerView mFCategoryRvCategory;
    RelativeLayout mFCategoryRlMainView;
    SwipeRefreshLayout mFCategorySRLVideoView;
    ErrorView mErrorView;

    CategoryAdapter mCategoryAdapter;
    LanguageAdapter mLanguageAdapter;
    Loader mLoader;
    private RestApis mRestApis;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_category, container, false);
        // Binding must come before any use of the view fields, because it is what fills them.
        unbinder = ButterKnife.bind(this, rootView);
        // The host activity is assumed to be a BaseActivity here and in the click and error paths.
        if (getActivity() != null) {
            ((BaseActivity) (getActivity())).firebaseAnalytics.setCurrentScreen(this.getActivity(), getActivity().getResources().getString(R.string.categories), null);
        }

        mRestApis = RetrofitClientFactory.get();
        // Runs before the adapters exist. Its response is delivered later on the main thread,
        // after onCreateView finishes, but the no-network branch runs at once, while the adapters
        // are still null.
        doCategory(true);
        // Adapters hold the shared static lists themselves, so clear and addAll in
        // onCategorySuccess show up after notifyDataSetChanged.
        mCategoryAdapter = new CategoryAdapter(getActivity(), MainActivity.mCategoryResponsesList);
        mLanguageAdapter = new LanguageAdapter(getActivity(), MainActivity.mLanguageResponsesList);

        LinearLayoutManager languageLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mFCategoryRvLanguage.setLayoutManager(languageLayoutManager);
        mFCategoryRvLanguage.setNestedScrollingEnabled(true);
        mFCategoryRvLanguage.setAdapter(mLanguageAdapter);
        mLanguageAdapter.notifyDataSetChanged();
        mFCategoryRvCategory.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final Context context = TheVideoStatusApp.getAppInstance();

                if (NetworkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    // The position indexes the same shared list the adapter displays, so the
                    // extras match the tapped cell.
                    intent.putExtra("category_name", MainActivity.mCategoryResponsesList.get(position).getCName());
                    intent.putExtra("category_id", MainActivity.mCategoryResponsesList.get(position).getCId());
                    intent.putExtra("language_id", -1);
                    startActivity(intent);
                } else {
                    ((BaseActivity) (getActivity())).showToast(getString(R.string.error_network_no_internet));
                }
            }
        }));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        mFCategoryRvCategory.setLayoutManager(gridLayoutManager);
        mFCategoryRvCategory.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        mFCategoryRvCategory.setNestedScrollingEnabled(true);
        mFCategoryRvCategory.setAdapter(mCategoryAdapter);
        mCategoryAdapter.notifyDataSetChanged();
        mFCategoryRvLanguage.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final Context context = TheVideoStatusApp.getAppInstance();
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("language_name", MainActivity.mLanguageResponsesList.get(position).getLName());
                    intent.putExtra("language_id", MainActivity.mLanguageResponsesList.get(position).getLId());
                    intent.putExtra("category_id", -1);

                    startActivity(intent);
                } else {
                    ((BaseActivity) (getActivity())).showToast(getString(R.string.error_network_no_internet));
                }
            }
        }));
        mFCategorySRLVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // Swipe refresh fetches without the loader overlay, because the swipe spinner already
        // shows progress.
        mFCategorySRLVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Guards against a refresh arriving after the view fields were unbound.
                if (mFCategoryRvCategory != null && mCategoryAdapter != null) {
                    // Clearing the recycled pool makes the grid rebind fresh item views instead of
                    // reusing cached ones.
                    mFCategoryRvCategory.getRecycledViewPool().clear();
                    mCategoryAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);

                    doCategory(false);

                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                // Stops any swipe spinner, because retry uses the loader overlay instead.
                mFCategorySRLVideoView.setRefreshing(false);
                mErrorView.setVisibility(View.GONE);
                doCategory(true);
            }
        });
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The host's menu must contain main_search; findItem would return null otherwise.
        menu.findItem(R.id.main_search).setVisible(true);
    }

    /**
     * Replaces both shared lists with the response. An empty or missing category list shows a
     * final message with no retry, while languages are filled on their own. With 0 categories and
     * 3 languages, the grid shows the message and the row shows 3 items.
     */
    public void onCategorySuccess(CategoryResponse categoryResponse) {

        // hideLoader also hides ErrorView, so it must run before any error is shown below.
        hideLoader();

        // Clearing first makes a refresh replace entries instead of appending to the earlier ones.
        MainActivity.mLanguageResponsesList.clear();
        MainActivity.mCategoryResponsesList.clear();

        if (categoryResponse != null) {
            if (categoryResponse.getCategory() == null || categoryResponse.getCategory().size() == 0) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.setImageVisibility(View.GONE);
                mErrorView.setTitle(getString(R.string.no_category_found));
                mErrorView.setSubtitle("");
                mErrorView.showRetryButton(false);
            } else {
                MainActivity.mCategoryResponsesList.addAll(categoryResponse.getCategory());
            }

            // Notified in both branches, so a list that was just emptied redraws as empty.
            mCategoryAdapter.notifyDataSetChanged();

            if (categoryResponse.getLanguage() != null && categoryResponse.getLanguage().size() != 0) {
                MainActivity.mLanguageResponsesList.addAll(categoryResponse.getLanguage());
            }

            mLanguageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With showProgress true the loader overlay shows; swipe refresh passes false. Without
     * network, no request is made and the no-internet view appears instead.
     */
    public void doCategory(boolean showProgress) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            if (showProgress) showLoader(R.string.please_wait);
            mRestApis.requestCategory().enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    // The view is gone (its fields unbound): a new view asks again.
                    if (getView() == null) {
                        return;
                    }
                    // body() is null for non-2xx responses or an empty body. A false status
                    // instead passes the server message on.
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onCategorySuccess(response.body());
                        } else {
                            apiError(101, response.body().getMessage());
                        }
                    } else {
                        apiError(101, TheVideoStatusApp.getAppInstance().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {
                    // Reached on I/O or conversion failure. Unlike onResponse it does not check
                    // getView, and hideLoader null-checks each view for that reason.
                    apiError(101, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();

        }
    }

    @Override
    public void showLoader(int messageId) {
        // messageId is not used. Stopping the swipe spinner keeps only one progress indicator on
        // screen.
        mLoader.setVisibility(View.VISIBLE);
        if (mFCategorySRLVideoView != null) {
            mFCategorySRLVideoView.setRefreshing(false);
        }
    }

    @Override
    public void hideLoader() {
        // Each view is null-checked because this can run from a callback after the view was
        // unbound.
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }

        if (mFCategorySRLVideoView != null) {

            mFCategorySRLVideoView.setRefreshing(false);
        }

    }

    @Override
    public void noInternetConnection() {
        // hideLoader runs first because it hides ErrorView, which is then shown with the
        // no-internet content.
        hideLoader();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        // The adapters can still be null when this runs from the first doCategory call in
        // onCreateView.
        if (mLanguageAdapter != null) {
            mLanguageAdapter.notifyDataSetChanged();
        }
        if (mCategoryAdapter != null) {
            mCategoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void apiError(int errorCode, String message) {
        hideLoader();
        if (getActivity() != null) {
            ((BaseActivity) (getActivity())).showToast(getString(R.string.something_went_wrong));
        }
    }
}
