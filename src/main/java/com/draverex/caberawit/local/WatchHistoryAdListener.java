package com.draverex.caberawit.local;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Reacts to banner results for the ad at index in the watch-history list.
 */
class WatchHistoryAdListener extends AdListener {
    /**
     * The activity asked to load the next banner ad when this one fails.
     */
    private final WatchHistoryActivity watchHistoryActivity;

    /**
     * The index of this ad in the watch-history list.
     */
    private final int index;

    WatchHistoryAdListener(WatchHistoryActivity watchHistoryActivity, int index) {
        this.watchHistoryActivity = watchHistoryActivity;
        this.index = index;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                + " load the next banner ad in the items list.");
        // On failure, the next banner is requested at the following ad slot, four items on. For
        // example, index 4 becomes index 8.
        watchHistoryActivity.loadBannerAd(index + 4);
    }
}
