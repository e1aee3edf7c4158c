// Stand-in for Google Mobile Ads' RewardedVideoAd (obtained from MobileAds). The ad service is
// not available, so every loadAd answers "no fill" on the main thread to the listener set at that
// moment; no video is ever loaded or played.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static final String TAG = "RewardedVideoAd";

    private final Handler mHandler;
    private RewardedVideoAdListener mListener;

    public RewardedVideoAd(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest adRequest) {
        mHandler.post(() -> {
            Log.d(TAG, "No rewarded video ad for unit " + adUnitId);
            if (mListener != null) {
                mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void pause(Context context) {
        Log.d(TAG, "pause: no rewarded video is playing");
    }
}
