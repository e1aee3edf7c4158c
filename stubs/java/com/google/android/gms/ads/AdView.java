// Stand-in for Google Mobile Ads' banner AdView. The ad service is not available, so every
// loadAd answers "no fill" on the main thread to the listener set at that moment; the view stays
// empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String TAG = "AdView";

    private final Handler mHandler;
    private AdSize mAdSize;
    private String mAdUnitId;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        mHandler = new Handler(context.getMainLooper());
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * The library throws IllegalStateException when size or unit id are unset; this stub logs
     * nulls.
     */
    public void loadAd(AdRequest adRequest) {
        mHandler.post(() -> {
            Log.d(TAG, "No " + mAdSize + " ad for unit " + mAdUnitId);
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public void resume() {
        Log.d(TAG, "resume: no ad is shown in unit " + mAdUnitId);
    }

    public void pause() {
        Log.d(TAG, "pause: no ad is shown in unit " + mAdUnitId);
    }

    /** Drops any pending answer and the listener. */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mAdListener = null;
    }
}
