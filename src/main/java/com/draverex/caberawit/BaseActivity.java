/*
 * Shared base for the app's screens: onCreate sets up analytics and the REST client, and the
 * helpers cover the toolbar's up arrow, toasts and snackbars, the soft keyboard, list animation,
 * Glide image loading, path lookup and video sharing. Subclasses must call super.onCreate before
 * they use firebaseAnalytics or mRestApis, since both stay null until then. displayInterstitial
 * reads the interstitial id that SplashActivity keeps in a static field, so it requests nothing
 * while that id is still empty.
 */
package com.draverex.caberawit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draverex.caberawit.api.RestApis;
import com.draverex.caberawit.api.RetrofitClientFactory;
import com.draverex.caberawit.local.DownloadAdapter;
import com.draverex.caberawit.utils.PathUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

/**
 * Common base of the app's screens: analytics, the REST client, toolbar, messages, image loading
 * and sharing helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until onCreate has run.
     */
    public FirebaseAnalytics firebaseAnalytics;
    protected RestApis mRestApis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Taken from RetrofitClientFactory on every onCreate, so a subclass can enqueue calls
        // right after super.onCreate returns.
        mRestApis = RetrofitClientFactory.get();
    }

    /**
     * Installs the toolbar as the action bar and turns on the up arrow; a press on the arrow
     * arrives as android.R.id.home in onOptionsItemSelected.
     */
    protected void setToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        // The action bar is checked for null before use, so a missing bar skips the title and
        // arrow instead of throwing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back key, so the screen closes and the one beneath it on
        // the back stack shows again.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string resource and hands the text to the String overload.
     */
    public void showToast(int messageRes) {
        showToast(getString(messageRes));
    }

    protected void showSnack(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The view only supplies the window token, so any view attached to the current window will do.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True for null, for "" and for whitespace only; for example "  " trims to "" and counts as
     * empty.
     */
    public static boolean isTrimmedEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Sets a fade-in layout animation, rebinds every row and schedules the animation for the next
     * layout; the adapter must already be set, because getAdapter() is dereferenced here.
     */
    protected void runLayoutAnimation(RecyclerView recyclerView) {
        recyclerView.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(this, android.R.anim.fade_in)));
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    public void doIntentCall(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public static void loadImage(Activity activity, ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(activity).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    /**
     * Returns null when the Uri has no file system path; see PathUtil for the cases.
     */
    protected String getPath(Context context, Uri uri) {
        return PathUtil.getPath(context, uri);
    }

    protected boolean isAppInstalled(Context context, String packageName) {
        return DownloadAdapter.isAppInstalled(context, packageName);
    }

    /**
     * Targets the WhatsApp package directly with a file Uri and a caption from resources;
     * startActivity throws ActivityNotFoundException when no activity in that package accepts the
     * intent, which isAppInstalled can check first.
     */
    protected void doShareWhatsappVideo(String absolutePath) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsapp_share));
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(absolutePath)));
        startActivity(share);
    }

    /**
     * Goes through a chooser with a content Uri from FileProvider under the R.string.authority
     * authority, and the read flag lets the chosen app open it; getUriForFile throws
     * IllegalArgumentException for a file outside the provider's configured paths.
     */
    protected void doShareVideo(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsapp_share));
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.authority), file));
        startActivity(Intent.createChooser(share, getString(R.string.app_name)));
    }

    /**
     * Loads an interstitial for the splash-provided unit id and shows it once it has loaded.
     */
    protected void displayInterstitial() {
        // With no id, no ad object is created and nothing is loaded.
        if (!SplashActivity.mInterstitialId.equals("")) {
            final InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(SplashActivity.mInterstitialId);
            // Showing waits for the load to finish; if the load fails, no callback here fires and
            // nothing is shown.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
