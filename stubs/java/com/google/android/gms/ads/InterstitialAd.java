// Stand-in for Google Mobile Ads' InterstitialAd. The ad service is not available, so every
// loadAd answers "no fill" on the main thread to the listener set at that moment (the app sets
// it right after loadAd); nothing is ever loaded, so show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    private final Handler mHandler;
    private String mAdUnitId;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * The library throws when no unit id is set; this stub logs null.
     */
    public void loadAd(AdRequest adRequest) {
        mHandler.post(() -> {
            Log.d(TAG, "No interstitial ad for unit " + mAdUnitId);
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void show() {
        Log.w(TAG, "show: no interstitial ad is loaded for unit " + mAdUnitId);
    }
}
