/*
 * Reacts to one banner's load result in the download list: a failed load moves on to the banner
 * four slots further down, while a successful load does nothing more.
 */
package com.draverex.caberawit.local;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {
    final DownloadActivity activity;
    final int index;

    BannerAdListener(DownloadActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                + " load the next banner ad in the items list.");
        // loadBannerAd stops past the end of the list.
        activity.loadBannerAd(index + 4);
    }
}
