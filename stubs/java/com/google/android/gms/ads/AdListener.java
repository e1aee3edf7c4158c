// Stand-in for Google Mobile Ads' AdListener: the ad callbacks, which do nothing unless a
// subclass overrides them.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
        // Nothing by default.
    }

    public void onAdFailedToLoad(int errorCode) {
        // Nothing by default.
    }

    public void onAdClosed() {
        // Nothing by default.
    }
}
