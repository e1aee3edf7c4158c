// Stand-in for Google Mobile Ads' AdRequest: the request token passed to loadAd, and the no-fill
// error code that the stand-in ad service always answers with.
package com.google.android.gms.ads;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
