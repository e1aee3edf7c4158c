/*
 * Shows a library screen with two entries, watch history and downloads, each opening its activity
 * through the host BaseActivity, plus an optional banner ad. onCreateView binds the click
 * listeners and, when the banner id from SplashActivity is non-empty, builds an AdView inside the
 * adMobView container and requests an ad. onDestroyView destroys that ad and unbinds. The search
 * menu item is shown whenever this fragment prepares the options menu.
 */
package com.draverex.caberawit.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;
import com.draverex.caberawit.local.DownloadActivity;
import com.draverex.caberawit.local.WatchHistoryActivity;

public class LibraryFragment extends Fragment {

    Unbinder mUnbinder;
    /**
     * Stays null when no banner was created, which onDestroyView checks.
     */
    AdView mAdView;

    public LibraryFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_library, container, false);
        mUnbinder = ButterKnife.bind(this, mView);

        // When the banner id is empty, no ad view is created and the container stays empty.
        if(!SplashActivity.mBannerId.equals("")) {
            RelativeLayout adViewLayout = mView.findViewById(R.id.adMobView);
            // Size and unit id are set before the view is added and the ad is requested.
            mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(SplashActivity.mBannerId);
            adViewLayout.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // loadAd returns at once and the ad loads asynchronously.
            mAdView.loadAd(adRequest);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner goes with the view; a new view makes a new one.
        if (mAdView != null)
            mAdView.destroy();
        // The ad is destroyed before unbinding.
        mUnbinder.unbind();
    }

    /**
     * The binding calls this with the clicked view, and its id picks the activity to open; the
     * host must be a BaseActivity for the cast.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fLibrary_lblWatchHistory:
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).doIntentCall(WatchHistoryActivity.class);
                break;
            case R.id.fLibrary_lblDownload:
                if (getActivity() != null)
                    ((BaseActivity) getActivity()).doIntentCall(DownloadActivity.class);
                break;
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
        // As on the home screen, this relies on the host menu containing main_search.
        menu.findItem(R.id.main_search).setVisible(true);
    }
}
