/*
 * Shows a store web page inside a WebView, with a loader while pages load and an error view with
 * retry when the device is offline. onCreate binds the views and configures the WebView, then
 * either loads the page through doLoadUrl or calls noInternetConnection, and the retry listener
 * repeats that same check. myWebClient keeps navigation inside the WebView, toggles the loader at
 * page start and finish, and hands store links that carry a query to the market app. The back key
 * walks the WebView's history before leaving the activity.
 */
package com.draverex.caberawit;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.widget.ErrorView;

public class MoreAppActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.aMore_wvMoreApp)
    WebView mAMoreWvMoreApp;

    @BindView(R.id.error_view)
    ErrorView mErrorView;

    @BindView(R.id.loader)
    Loader mLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        // Binding must follow setContentView, since the bound views exist only once the layout is
        // inflated, and the toolbar and WebView calls below depend on these fields.
        ButterKnife.bind(this);
        setToolbar(mToolbar,getString(R.string.more_app));

        mAMoreWvMoreApp.getSettings().setJavaScriptEnabled(true);
        // Installed before any load, so onPageStarted and onPageFinished also fire for the first
        // page.
        mAMoreWvMoreApp.setWebViewClient(new myWebClient());

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            doLoadUrl("https://play.google.com/store/apps/developer");
        } else {
            noInternetConnection();
        }
        mErrorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                // The error view is hidden before retrying, and noInternetConnection shows it
                // again if the device is still offline.
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                    doLoadUrl("https://play.google.com/store/apps/developer");

                } else {
                    noInternetConnection();
                }
            }
        });
    }
    /**
     * The view settings are applied after loadUrl and before the page renders.
     */
    private void doLoadUrl(String url) {
        mAMoreWvMoreApp.loadUrl(url);
        mAMoreWvMoreApp.getSettings().setLoadWithOverviewMode(true);
        mAMoreWvMoreApp.getSettings().setUseWideViewPort(true);
        mAMoreWvMoreApp.getSettings().setBuiltInZoomControls(false);
        mAMoreWvMoreApp.getSettings().setDisplayZoomControls(false);
        mAMoreWvMoreApp.setScrollbarFadingEnabled(true);
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoader(R.string.please_wait);

        }

        /**
         * On newer platforms this overload receives navigations, and super's default passes the
         * URL on to the String overload below, where the routing happens.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Play Store links with a query are handed to the market app
            if (url.contains("play.google.com") && url.contains("?")) {
                try {
                    String id = url.substring(url.lastIndexOf("?"));
                    Intent latestApp = new Intent(Intent.ACTION_VIEW);
                    latestApp.setData(Uri.parse("market://details" + id));
                    startActivity(latestApp);
                    return true;
                } catch (ActivityNotFoundException e) {
                    mAMoreWvMoreApp.loadUrl(url);
                    return false;
                }
            }
            // Every other link loads in this WebView rather than in an outside browser, and
            // returning true stops the WebView from also handling the original request.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();
            super.onPageFinished(view, url);
        }
    }

    /**
     * Also hides the loader, so an offline retry never leaves the spinner on top of the error
     * view.
     */
    public void noInternetConnection() {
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
        // Back steps through page history first, and only when there is none does the key reach
        // the activity's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mAMoreWvMoreApp.canGoBack()) {
            mAMoreWvMoreApp.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * messageId is not used, and only the loader's visibility changes.
     */
    public void showLoader(int messageId) {
        mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }
}
