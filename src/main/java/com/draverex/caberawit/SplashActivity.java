/*
 * Launch screen: when a network is up, it asks the backend for ad unit ids, copies them into
 * static fields and then opens MainActivity. With no network, on a failed call or on an unusable
 * body, it opens MainActivity straight away and leaves the ids as they were. The static ids last
 * for the whole process and are read by other screens, for instance
 * BaseActivity.displayInterstitial.
 */
package com.draverex.caberawit;

import android.content.Intent;
import android.os.Bundle;

import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: loads the ad unit ids from the backend, then opens MainActivity. An id left as ""
 * turns that kind of ad off.
 */
public class SplashActivity extends BaseActivity {
    public static String mBannerId = "";
    public static String mInterstitialId = "";
    public static String mVideoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            mRestApis.requestAdsId().enqueue(new Callback<AdsIdResponse>() {
                @Override
                public void onResponse(Call<AdsIdResponse> call, Response<AdsIdResponse> response) {
                    // A null body (an HTTP error), a false status or missing data leaves all three
                    // ids unchanged.
                    if (response.body() != null && response.body().getStatus() && response.body().getData() != null) {
                        for (AdsIdResponse.AdsModel model : response.body().getData()) {
                            // A null value is stored as "", so readers can call equals on an id
                            // without a null check.
                            String value = model.getValue() == null ? "" : model.getValue();
                            // Names other than the three known ones are ignored, and a name that
                            // appears twice keeps the last value.
                            if ("banner_id".equals(model.getIdName())) {
                                mBannerId = value;
                            } else if ("interstitial_id".equals(model.getIdName())) {
                                mInterstitialId = value;
                            } else if ("video_id".equals(model.getIdName())) {
                                mVideoId = value;
                            }
                        }
                    }
                    openMain();
                }

                @Override
                public void onFailure(Call<AdsIdResponse> call, Throwable t) {
                    openMain();
                }
            });
        } else {
            openMain();
        }
    }

    /**
     * finish() takes the splash off the back stack, so back from MainActivity leaves the app
     * instead of coming back here.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
