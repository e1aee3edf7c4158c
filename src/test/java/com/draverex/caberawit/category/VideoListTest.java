/*
 * Tests VideoListActivity as reached through open(). open() starts MainActivity, picks the
 * Categories tab, taps the row whose text matches a name (categories first, then languages) and
 * builds the screen from the intent that tap started. The tests check filtering and newest-first
 * order, and the two sort controls cycling through four orders with their colours, arrows and
 * toasts. They also cover paging up to the server's count, retrying a failed page, pull to
 * refresh, the go-to-top button, toolbar search with its back handling, and the offline state.
 * Hindi has 11 videos, which gives a page of 10 and a page of 1; Love and English fit one page of
 * 8.
 */
package com.draverex.caberawit.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverex.caberawit.AppTest;
import com.draverex.caberawit.R;
import com.draverex.caberawit.search.SearchVideoActivity;
import com.draverex.caberawit.search.model.SearchResponse;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import static com.draverex.caberawit.category.MainTabsTest.assertDescending;
import static com.draverex.caberawit.category.MainTabsTest.titles;
import static com.draverex.caberawit.category.MainTabsTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VideoListActivity, opened from a category or a language on the Categories tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends AppTest {
    /**
     * Expected colour of the active sort control's label and arrow tint.
     */
    private static final int SELECTED = Color.parseColor("#152227");
    /**
     * Expected colour of the inactive control.
     */
    private static final int UNSELECTED = Color.parseColor("#9fa4a6");

    @Test
    public void showsOnlyThatCategoryOrLanguageNewestFirst() throws Exception {
        VideoListActivity love = open("Love");
        assertEquals("Love", ((Toolbar) love.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = love.findViewById(R.id.aVideoList_rvVideoList);
        // The Love list holds 8 videos, all of them on one page.
        waitForRows(list, 8);
        assertEquals(Arrays.asList("Sunset Promise", "Saath Nibhana Love", "Long Distance Love", "Valentine Surprise",
                "Pehla Pyaar", "Rainy Day Romance", "Punjabi Bhangra Love", "Tere Bina Love Status"), titles(list));

        VideoListActivity english = open("English");
        assertEquals("English", ((Toolbar) english.findViewById(R.id.toolbar)).getTitle());
        list = english.findViewById(R.id.aVideoList_rvVideoList);
        waitForRows(list, 8);
        assertEquals(Arrays.asList("Baby Laughing Nonstop", "Sunset Promise", "Dog Steals Dinner", "Valentine Surprise",
                "Alone In The Rain", "Cat Versus Cucumber", "Rainy Day Romance", "Office Monday Fun"), titles(list));
    }

    @Test
    public void sortControlsFlipBetweenTheFourOrdersFromPageZero() throws Exception {
        VideoListActivity hindi = open("Hindi");
        RecyclerView list = hindi.findViewById(R.id.aVideoList_rvVideoList);
        waitForRows(list, 10);
        // The second page is loaded first, so each sort is seen to drop back to the 10 rows of
        // page 0.
        scrollToEnd(list);
        waitForRows(list, 11);
        View byViews = hindi.findViewById(R.id.layoutSortByDownload);
        View byDate = hindi.findViewById(R.id.layoutSortByNewAndOld);
        TextView viewsText = hindi.findViewById(R.id.txtSortDownload);
        TextView dateText = hindi.findViewById(R.id.txtSortNewAndOld);
        ImageView viewsArrow = hindi.findViewById(R.id.imgArrowDownload);
        ImageView dateArrow = hindi.findViewById(R.id.imgArrowNewAndOld);

        // The first tap on the views control gives most popular first: arrow scale 1 and the toast
        // "Most popular".
        sortBy(byViews, list);
        assertEquals("Exam Results Reaction", titles(list).get(0));
        assertDescending(views(list));
        assertSortShown(viewsText, viewsArrow, dateText, dateArrow, 1, "Most popular");
        // A second tap on the same control flips to least popular, with the arrow mirrored (scale
        // -1).
        sortBy(byViews, list);
        assertEquals("Ganpati Bappa Morya", titles(list).get(0));
        int[] views = views(list);
        // Only the two ends of the page are checked for ascending counts: rows 0 to 1 and rows 8
        // to 9.
        assertTrue(Arrays.toString(views), views[0] <= views[1] && views[8] <= views[9]);
        assertSortShown(viewsText, viewsArrow, dateText, dateArrow, -1, "Least popular");
        // Switching to the date control starts at old to new, with the date arrow flipped and the
        // views control greyed.
        sortBy(byDate, list);
        assertEquals(Arrays.asList("Tere Bina Love Status", "Morning Prayer Aarti", "Ganpati Bappa Morya"), titles(list).subList(0, 3));
        assertEquals("Old to new", dateText.getText().toString());
        assertSortShown(dateText, dateArrow, viewsText, viewsArrow, -1, "Old to new");
        // A second tap on the date control gives new to old, with the arrow upright again.
        sortBy(byDate, list);
        assertEquals(Arrays.asList("Jai Hanuman Chalisa", "Cricket Commentary Fun", "Saath Nibhana Love"), titles(list).subList(0, 3));
        assertEquals("New to old", dateText.getText().toString());
        assertSortShown(dateText, dateArrow, viewsText, viewsArrow, 1, "New to old");
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheServerCount() throws Exception {
        VideoListActivity hindi = open("Hindi");
        RecyclerView list = hindi.findViewById(R.id.aVideoList_rvVideoList);
        waitForRows(list, 10);
        scrollToEnd(list);
        waitForRows(list, 11);
        // The 11th row (index 10) is the only row on page 2.
        assertEquals("Tere Bina Love Status", titles(list).get(10));
        // Returning to the top and idling makes the next scrollToEnd a fresh arrival at the last
        // row, which is the point where another page could be asked for.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(list);
        // Neither a loading footer nor the answer to a page past the end: no further page is asked for.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(View.GONE, hindi.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void aLaterPageThatFailsIsShownAndAskedForAgainOnTheNextScroll() throws Exception {
        VideoListActivity hindi = open("Hindi");
        RecyclerView list = hindi.findViewById(R.id.aVideoList_rvVideoList);
        waitForRows(list, 10);
        // Here the failure shows up as text inside the screen; MainTabsTest checks for a toast
        // instead.
        nextPageFailsThenScrollAgain(hindi, list, () -> findByText(hindi.getWindow().getDecorView(), "Something went wrong") != null);
        // 11 rows after the retry means the failed page was loaded.
        waitForRows(list, 11);
    }

    @Test
    public void pullToRefreshReloadsFromPageZero() throws Exception {
        VideoListActivity hindi = open("Hindi");
        RecyclerView list = hindi.findViewById(R.id.aVideoList_rvVideoList);
        waitForRows(list, 10);
        scrollToEnd(list);
        waitForRows(list, 11);
        SwipeRefreshLayout refresh = hindi.findViewById(R.id.aVideoList_srlVideoView);
        pull(refresh);
        // The refresh clears the list at once, before page 0 comes back.
        assertEquals(0, list.getAdapter().getItemCount());
        waitForRows(list, 10);
        assertEquals("Jai Hanuman Chalisa", titles(list).get(0));
        // The pull left the refreshing flag set, so the reload must have cleared it.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void goToTopButtonScrollsBack() throws Exception {
        VideoListActivity love = open("Love");
        RecyclerView list = love.findViewById(R.id.aVideoList_rvVideoList);
        waitForRows(list, 8);
        scrollToEnd(list);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // A first visible position above 0 shows the list has moved, so the button has a scroll to
        // undo.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        love.findViewById(R.id.aVideoList_fabHideShow).performClick();
        // The test waits because the scroll back may not finish within the click.
        waitUntil(() -> layout.findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void toolbarSearchOpensSearchScreenAndBackClosesItFirst() throws Exception {
        VideoListActivity love = open("Love");
        MaterialSearchView search = love.findViewById(R.id.search_view);
        openSearch(love);
        assertTrue(search.isSearchOpen());
        // While the search box is open, back only closes it and keeps the activity running.
        love.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertFalse(love.isFinishing());

        openSearch(love);
        submit(search, "rain");
        // Submitting starts the search screen, carrying the typed query as the title of a
        // SearchModel.
        Intent next = shadowOf(love).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rain", ((SearchResponse.SearchModel) next.getSerializableExtra("search_data")).getTTitle());
        // The search box closes after a submit, so the next back finishes the activity.
        assertFalse(search.isSearchOpen());
        love.onBackPressed();
        assertTrue(love.isFinishing());
    }

    @Test
    public void offlineShowsErrorViewAndNoSearchThenRetryReloads() throws Exception {
        VideoListActivity love = open("Love");
        RecyclerView list = love.findViewById(R.id.aVideoList_rvVideoList);
        waitForRows(list, 8);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // A pull while offline empties the list and shows the error view.
        pull(love.findViewById(R.id.aVideoList_srlVideoView));
        View error = love.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNotNull(findByText(error, "No internet connection"));
        assertEquals(0, list.getAdapter().getItemCount());
        openSearch(love);
        submit(love.findViewById(R.id.search_view), "rain");
        // Offline, a search only shows a toast and starts no screen.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(love).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        findByText(error, "Retry").performClick();
        waitForRows(list, 8);
        assertEquals(View.GONE, error.getVisibility());
    }

    /** Starts the app's main screen and taps the category or language with this name on its Categories tab. */
    private static VideoListActivity open(String name) throws Exception {
        // The cached category list is cleared so the tab fetches it from this run's server.
        MainActivity.mCategoryResponsesList.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView categories = main.findViewById(R.id.fCategory_rvCategory);
        RecyclerView languages = main.findViewById(R.id.fCategory_rvLanguage);
        waitUntil(() -> categories.getAdapter().getItemCount() > 0);
        // indexOf gives -1 when the name is not a category, and the languages are searched next. A
        // name found in neither list passes -1 to tapRow.
        int category = rowTexts(categories, R.id.iCategory_txtCategoryTitle).indexOf(name);
        if (category >= 0) {
            tapRow(categories, category);
        } else {
            tapRow(languages, rowTexts(languages, R.id.iLanguage_txtLangTitle).indexOf(name));
        }
        return Robolectric.buildActivity(VideoListActivity.class, waitForNextActivity(main)).setup().get();
    }

    /** Taps a sort control; the list empties at once and reloads page 0. */
    private static void sortBy(View control, RecyclerView list) throws Exception {
        control.performClick();
        // The list must be empty straight after the click, before page 0 reloads.
        assertEquals(0, list.getAdapter().getItemCount());
        waitForRows(list, 10);
    }

    private static void assertSortShown(TextView on, ImageView onArrow, TextView off, ImageView offArrow, int arrowScale, String toast) {
        assertEquals(SELECTED, on.getCurrentTextColor());
        // The arrow is tinted with the same colour through an SRC_ATOP filter.
        assertEquals(new PorterDuffColorFilter(SELECTED, PorterDuff.Mode.SRC_ATOP), onArrow.getColorFilter());
        // arrowScale is 1 for an upright arrow and -1 for a flipped one; a delta of 0 demands an
        // exact match.
        assertEquals(arrowScale, onArrow.getScaleY(), 0);
        assertEquals(UNSELECTED, off.getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(UNSELECTED, PorterDuff.Mode.SRC_ATOP), offArrow.getColorFilter());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * A pull: once released, the layout plays its spinner animation and then calls its refresh
     * listener. Robolectric does not draw, so the animation never ends: the listener is called here.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is a private field of the support SwipeRefreshLayout, reached by reflection.
        // If the field is absent, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set first so the screen sees the state a real pull leaves, and the refresh
        // test can check that it goes back to false.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static void openSearch(VideoListActivity activity) {
        // performIdentifierAction returns true only if the search item was handled.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0));
    }

    /** Types the query into the open search box and presses the keyboard's search key. */
    private static void submit(MaterialSearchView search, String query) {
        // The query box is taken as the search view's first child, so this depends on that
        // library's view layout.
        EditText box = (EditText) search.getChildAt(0);
        box.setText(query);
        // Sends the action the keyboard's search key would send.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
