// Stand-in for the StartApp ad SDK's entry point: init only keeps the app id (no ads are served).
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public final class StartAppSDK {
    private static String sAppId;

    public static void init(Activity activity, String appId, boolean returnAds) {
        sAppId = appId;
    }
}
