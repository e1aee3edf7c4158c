/*
 * Exercises MainActivity against the test server. It covers the splash step that stores three ad
 * ids in static fields, the four tabs, Home's paging, Popular's ordering, and the Categories lists
 * with the intents their taps start. It also covers the offline and server-error states, retrying
 * a failed later page, and the sort menu before and after the activity is recreated. Home serves
 * pages of 10 and ends at 26 rows, so paging must stop after the third page. The static helpers
 * titles, views and assertDescending are shared with VideoListTest.
 */
package com.draverex.caberawit.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draverex.caberawit.AppTest;
import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's four tabs and its sort menu, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends AppTest {

    @Test
    public void startLoadsAdIdsAndOpensMainWithFourTabs() throws Exception {
        // The ad ids are static and keep their values across tests in the same process. They are
        // blanked first so the asserts prove this run's splash set them.
        SplashActivity.mBannerId = "";
        SplashActivity.mInterstitialId = "";
        SplashActivity.mVideoId = "";
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForNextActivity(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash screen finishes itself once it has started the main screen.
        assertTrue(splash.isFinishing());
        assertEquals("ca-app-pub-0000000000000000/0000000001", SplashActivity.mBannerId);
        assertEquals("ca-app-pub-0000000000000000/0000000002", SplashActivity.mInterstitialId);
        assertEquals("ca-app-pub-0000000000000000/0000000003", SplashActivity.mVideoId);
        TabLayout tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Labels are turned into strings because getText returns a CharSequence, which does not
        // compare equal to a String.
        assertEquals(Arrays.asList("Home", "Popular", "Categories", "Library"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString(), tabs.getTabAt(3).getText().toString()));
    }

    @Test
    public void homeShowsFirstPageAndLoadsNextPagesOnScroll() throws Exception {
        View homeTab = startMain().findViewById(R.id.fHome_rlMainView);
        RecyclerView home = homeTab.findViewById(R.id.aVideoList_rvVideoList);
        // The first page holds 10 rows.
        waitForRows(home, 10);
        assertEquals(Arrays.asList("Traffic Jam Karaoke", "Baby Laughing Nonstop", "Jai Hanuman Chalisa", "Sunset Promise",
                "Cricket Commentary Fun", "Saath Nibhana Love", "Holi Colours Prayer", "Dog Steals Dinner", "Krishna Flute Melody",
                "Long Distance Love"), titles(home));

        scrollToEnd(home);
        // The second page adds 10 more rows.
        waitForRows(home, 20);
        assertEquals("Grandpa Learns Selfie", titles(home).get(10));
        scrollToEnd(home);
        // The third page brings only 6 rows: 10 + 10 + 6 = 26.
        waitForRows(home, 26);
        assertEquals("Tere Bina Love Status", titles(home).get(25));
        // Neither a loading footer nor the answer to a page past the end: no further page is asked for.
        home.scrollToPosition(0);
        // Idling applies the jump to the top before the next scrollToEnd, so that scroll reaches
        // the last row afresh.
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(home);
        // A count still at 26 shows that neither a page nor a footer row was added.
        assertEquals(26, home.getAdapter().getItemCount());
        assertEquals(View.GONE, homeTab.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void popularShowsMostViewedFirst() throws Exception {
        RecyclerView popular = startMain().findViewById(R.id.fPopular_rvPopularList);
        waitForRows(popular, 10);
        List<String> titles = titles(popular);
        assertEquals(Arrays.asList("Baby Laughing Nonstop", "Cat Versus Cucumber", "Dog Steals Dinner"), titles.subList(0, 3));
        assertEquals("Funny \u2022 " + server.views(24) + " views", rowTexts(popular, R.id.iVideo_txtCategoryAndViewCount).get(0));
        // Counts must not increase down the list; equal neighbours are allowed.
        assertDescending(views(popular));
    }

    @Test
    public void categoriesShowServerListsAndTapOpensVideoList() throws Exception {
        // The category and language lists are static on MainActivity and outlive earlier tests.
        // They are cleared so the rows shown come from this run.
        MainActivity.mCategoryResponsesList.clear();
        MainActivity.mLanguageResponsesList.clear();
        MainActivity main = startMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView categories = main.findViewById(R.id.fCategory_rvCategory);
        RecyclerView languages = main.findViewById(R.id.fCategory_rvLanguage);
        waitForRows(categories, 4);
        assertEquals(Arrays.asList("Love", "Funny", "Devotional", "Sad"), rowTexts(categories, R.id.iCategory_txtCategoryTitle));
        assertEquals(Arrays.asList("Hindi", "English", "Punjabi"), rowTexts(languages, R.id.iLanguage_txtLangTitle));

        // Tapping row 1 ("Funny") sends category id 2. The filter not in use comes as -1, which
        // the asserts tell apart from the default 0 given to getIntExtra.
        tapRow(categories, 1);
        Intent category = waitForNextActivity(main);
        assertEquals(VideoListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("category_id", 0));
        assertEquals("Funny", category.getStringExtra("category_name"));
        assertEquals(-1, category.getIntExtra("language_id", 0));
        // The language tap is checked the same way: row 1 ("English") sends language id 2 with the
        // category id at -1.
        tapRow(languages, 1);
        Intent language = waitForNextActivity(main);
        assertEquals(VideoListActivity.class.getName(), language.getComponent().getClassName());
        assertEquals(2, language.getIntExtra("language_id", 0));
        assertEquals("English", language.getStringExtra("language_name"));
        assertEquals(-1, language.getIntExtra("category_id", 0));
    }

    @Test
    public void noNetworkShowsErrorViewAndRetryLoadsHome() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = startMain();
        View homeTab = main.findViewById(R.id.fHome_rlMainView);
        RecyclerView home = homeTab.findViewById(R.id.aVideoList_rvVideoList);
        View error = homeTab.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNotNull(findByText(error, "No internet connection"));
        // While offline the home adapter stays empty.
        assertEquals(0, home.getAdapter().getItemCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The retry button is found by its label.
        findByText(error, "Retry").performClick();
        waitForRows(home, 10);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void serverErrorsAtStartHideTheTabsLoaders() throws Exception {
        // With serverKnowsPath(false), each tab's first load fails. The test waits for the error
        // toast and then for each tab's loader to be hidden.
        serverKnowsPath(false);
        MainActivity main = startMain();
        waitUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // Only the Home, Popular and Categories roots are checked for a loader.
        for (int tab : new int[]{R.id.fHome_rlMainView, R.id.fPopular_rlMainView, R.id.fCategory_rlMainView}) {
            View loader = main.findViewById(tab).findViewById(R.id.loader);
            waitUntil(() -> loader.getVisibility() == View.GONE);
        }
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        MainActivity main = startMain();
        // Both Home and Popular page, so the fragments are picked out by type and each is put
        // through the same failure and retry on this one activity.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment || tab instanceof PopularFragment) {
                // The two fragments keep their lists under different ids.
                RecyclerView list = tab.getView().findViewById(tab instanceof HomeFragment ? R.id.aVideoList_rvVideoList : R.id.fPopular_rvPopularList);
                waitForRows(list, 10);
                // Clearing toasts first means the failure condition can only be met by a toast
                // from this tab's failed page.
                ShadowToast.reset();
                nextPageFailsThenScrollAgain(tab, list, () -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
                // 20 rows after the retry means the first page plus the page that failed once.
                waitForRows(list, 20);
            }
        }
    }

    @Test
    public void sortMenuSavesOrderAndReloadsHomeInIt() throws Exception {
        MainActivity main = startMain();
        RecyclerView home = main.findViewById(R.id.aVideoList_rvVideoList);
        waitForRows(home, 10);
        // clickMenuItem returns true only if the menu item was handled.
        assertTrue(shadowOf(main).clickMenuItem(R.id.sort_most_popular));
        // "Most popular" is saved as 3 under "select_sort" in the "video_details" preferences.
        assertEquals(3, main.getSharedPreferences("video_details", Context.MODE_PRIVATE).getInt("select_sort", 0));
        // The list is emptied at once and reloaded from page 0.
        assertEquals(0, home.getAdapter().getItemCount());
        waitForRows(home, 10);
        // The most-popular order puts these two first, the same head the Popular tab shows.
        assertEquals(Arrays.asList("Baby Laughing Nonstop", "Cat Versus Cucumber"), titles(home).subList(0, 2));
        // Later pages keep the saved order.
        scrollToEnd(home);
        waitForRows(home, 20);
        assertDescending(views(home));
    }

    @Test
    public void sortAfterTheScreenIsRecreatedReloadsTheShownHome() throws Exception {
        // The controller is kept so recreate() can destroy and rebuild the same activity, as a
        // configuration change does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitForRows(controller.get().findViewById(R.id.aVideoList_rvVideoList), 10);
        // After recreation the sort must reach the new instance's home list, which is the one
        // looked up next.
        MainActivity main = controller.recreate().get();
        RecyclerView home = main.findViewById(R.id.aVideoList_rvVideoList);
        waitForRows(home, 10);
        assertTrue(shadowOf(main).clickMenuItem(R.id.sort_least_popular));
        assertEquals(0, home.getAdapter().getItemCount());
        waitForRows(home, 10);
        // The least-popular order puts these two first.
        assertEquals(Arrays.asList("Traffic Jam Karaoke", "Sunset Promise"), titles(home).subList(0, 2));
    }

    private static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> titles(RecyclerView list) {
        return rowTexts(list, R.id.iVideo_txtVideoTitle);
    }

    /** The view counts the rows show ("Funny • 3620 views"). */
    static int[] views(RecyclerView list) {
        return rowTexts(list, R.id.iVideo_txtCategoryAndViewCount).stream()
                .mapToInt(text -> Integer.parseInt(text.replaceAll(".* (\\d+) views$", "$1"))).toArray();
    }

    static void assertDescending(int[] values) {
        for (int i = 1; i < values.length; i++) {
            // The whole array is the failure message, so a failed check shows the full order.
            assertTrue(Arrays.toString(values), values[i - 1] >= values[i]);
        }
    }
}
