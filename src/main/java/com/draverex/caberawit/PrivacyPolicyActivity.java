/*
 * Displays a web page in a WebView, with a loader during page loads and an error view offering
 * retry when there is no network. onCreate initializes the StartApp SDK, binds views, enables
 * JavaScript and installs myWebClient, then chooses between doLoadPrivacyPolicy and
 * noInternetConnection, and retry repeats that check. Every link stays inside the WebView, and the
 * back key moves through its history first.
 */
package com.draverex.caberawit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.widget.ErrorView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.aPrivacy_wvPrivacy)
    WebView mAPrivacyWvPrivacy;

    @BindView(R.id.error_view)
    ErrorView mErrorView;

    @BindView(R.id.loader)
    Loader mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the ad SDK is initialized before this
        // activity builds its layout.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Must follow setContentView, because before it the views are not in the hierarchy and
        // binding the required views fails.
        ButterKnife.bind(this);
        setToolbar(mToolbar,getString(R.string.privacy_policy));

        mAPrivacyWvPrivacy.getSettings().setJavaScriptEnabled(true);
        // Installed before any load, so the loader callbacks also cover the first page.
        mAPrivacyWvPrivacy.setWebViewClient(new myWebClient());

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            doLoadPrivacyPolicy("https://google.com");
        } else {
            noInternetConnection();
        }
        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                // The error view is hidden before the check, and noInternetConnection shows it
                // again if the device is still offline.
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                    doLoadPrivacyPolicy("https://google.com");

                } else {
                    noInternetConnection();
                }
            }
        });

    }
    private void doLoadPrivacyPolicy(String url) {
        mAPrivacyWvPrivacy.loadUrl(url);
        // Overview mode with a wide viewport fits the page's width to the screen, and both kinds
        // of zoom control stay off.
        mAPrivacyWvPrivacy.getSettings().setLoadWithOverviewMode(true);
        mAPrivacyWvPrivacy.getSettings().setUseWideViewPort(true);
        mAPrivacyWvPrivacy.getSettings().setBuiltInZoomControls(false);
        mAPrivacyWvPrivacy.getSettings().setDisplayZoomControls(false);
        mAPrivacyWvPrivacy.setScrollbarFadingEnabled(true);
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoader(R.string.please_wait);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // hideLoader runs for each finished page, which pairs it with the showLoader call in
            // onPageStarted.
            hideLoader();
            super.onPageFinished(view, url);
        }
    }

    public void noInternetConnection() {
        // Hides any running loader so it never covers the error view.
        hideLoader();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(getString(R.string.error_view_retry));
        mErrorView.showRetryButton(true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while there is one, and otherwise the key passes to
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mAPrivacyWvPrivacy.canGoBack()) {
            mAPrivacyWvPrivacy.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * messageId is unused, and the loader shows no text here.
     */
    public void showLoader(int messageId) {
        mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }
}
