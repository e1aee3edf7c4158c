/*
 * Tests the two web screens opened from MainActivity's menu. Five parallel arrays drive the tests:
 * index 0 is the privacy policy and index 1 is more apps, each giving a menu id, screen class,
 * title, web view id and expected URL. Each test loops over both indexes through openFromMenu and
 * checks either the loaded page or, when offline, the error view and its retry button.
 */
package com.draverex.caberawit;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.draverex.caberawit.category.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The privacy policy and more apps pages, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTest {
    /**
     * All five arrays must keep the same order and hold at least two entries, because both loops
     * run indexes 0 and 1.
     */
    private static final int[] MENU_ITEMS = {R.id.main_privacy, R.id.main_more_app};
    private static final Class<?>[] SCREENS = {PrivacyPolicyActivity.class, MoreAppActivity.class};
    private static final int[] TITLES = {R.string.privacy_policy, R.string.more_app};
    private static final int[] WEB_VIEWS = {R.id.aPrivacy_wvPrivacy, R.id.aMore_wvMoreApp};
    private static final String[] PAGES = {"https://google.com", "https://play.google.com/store/apps/developer"};

    @Test
    public void pagesLoadInTheirWebView() {
        for (int i = 0; i < 2; i++) {
            AppCompatActivity page = openFromMenu(i);
            assertEquals(page.getString(TITLES[i]), page.getSupportActionBar().getTitle());
            assertEquals(PAGES[i], shadowOf((WebView) page.findViewById(WEB_VIEWS[i])).getLastLoadedUrl());
            assertEquals(View.GONE, page.findViewById(R.id.error_view).getVisibility());
        }
    }

    @Test
    public void offlineShowsErrorViewAndRetryLoadsOnceOnline() {
        for (int i = 0; i < 2; i++) {
            // The network is turned off before the screen is built, so its first load already sees
            // no connection.
            network(false);
            Activity page = openFromMenu(i);
            WebView web = page.findViewById(WEB_VIEWS[i]);
            ViewGroup error = page.findViewById(R.id.error_view);
            assertEquals(View.VISIBLE, error.getVisibility());
            // A null last URL shows that loadUrl was never called.
            assertNull(shadowOf(web).getLastLoadedUrl());

            // The retry button is the error view's last child.
            error.getChildAt(error.getChildCount() - 1).performClick();
            // A retry while still offline leaves the error shown and loads nothing.
            assertEquals(View.VISIBLE, error.getVisibility());
            assertNull(shadowOf(web).getLastLoadedUrl());

            network(true);
            error.getChildAt(error.getChildCount() - 1).performClick();
            assertEquals(View.GONE, error.getVisibility());
            assertEquals(PAGES[i], shadowOf(web).getLastLoadedUrl());
        }
    }

    /** Picks the main menu item and builds the screen it started. */
    private static AppCompatActivity openFromMenu(int index) {
        // A new MainActivity for each call means the next started activity is the one this menu
        // click started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(MENU_ITEMS[index]);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SCREENS[index].getName(), started.getComponent().getClassName());
        // asSubclass turns Class<?> into the Activity subclass type that buildActivity accepts.
        // The cast to AppCompatActivity is needed for getSupportActionBar in the first test.
        return (AppCompatActivity) Robolectric.buildActivity(SCREENS[index].asSubclass(Activity.class), started).setup().get();
    }
}
