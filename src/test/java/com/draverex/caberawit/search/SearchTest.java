/*
 * Robolectric tests of the two search screens, each reached the way a user gets there.
 * openTrendSearch opens TrendSearchActivity from MainActivity's search menu item, and
 * openSearchVideo submits a keyword there and builds SearchVideoActivity from the Intent that the
 * submit started. Trending, tag and result lists load asynchronously, so tests wait with
 * waitForRows or waitUntil before reading rows through rowTexts. The error tests use AppTest's
 * serverKnowsPath and failFromNowOn to make requests fail, and assertErrorShown then checks that
 * the loader is gone and the error text appears. The offline test removes the active network
 * through the shadow ConnectivityManager.
 */
package com.draverex.caberawit.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.draverex.caberawit.AppTest;
import com.draverex.caberawit.R;
import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.search.adapter.SearchAdapter;
import com.draverex.caberawit.search.model.SearchResponse;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screens: TrendSearchActivity (the main menu's search) and SearchVideoActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {
    /**
     * The eight titles the "love" search returns, in the order they are expected on screen.
     */
    private static final String[] LOVE = {"Sunset Promise", "Saath Nibhana Love", "Long Distance Love", "Valentine Surprise",
            "Pehla Pyaar", "Rainy Day Romance", "Punjabi Bhangra Love", "Tere Bina Love Status"};

    @Test
    public void mainMenuSearchShowsTrendingAndTapOpensDetails() throws Exception {
        TrendSearchActivity trend = openTrendSearch();
        RecyclerView trending = trend.findViewById(R.id.aSearch_rvTrendList);
        // Trending rows arrive asynchronously, so the texts are read only once all five are laid
        // out.
        waitForRows(trending, 5);
        assertEquals(Arrays.asList("Baby Laughing Nonstop", "Cat Versus Cucumber", "Office Monday Fun", "Shiv Tandav Status",
                "Tere Bina Love Status"), rowTexts(trending, R.id.search_txtSearchName));
        assertEquals(View.VISIBLE, trend.findViewById(R.id.aSearch_lblTrending).getVisibility());

        // Row 1 is "Cat Versus Cucumber", the title the details Intent must carry.
        tapRow(trending, 1);
        Intent details = waitForNextActivity(trend);
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Cat Versus Cucumber", ((VideoResponse.VideoModel) details.getSerializableExtra("pass_video_data")).getVTitle());
    }

    @Test
    public void suggestionsFilterWhileTypingAndTapSearchesThatTag() throws Exception {
        TrendSearchActivity trend = openTrendSearch();
        RecyclerView trending = trend.findViewById(R.id.aSearch_rvTrendList);
        RecyclerView suggestions = trend.findViewById(R.id.aSearch_rvSearchList);
        // Suggestions come from the tag list, which has to finish loading before typing can filter
        // anything.
        waitUntil(() -> suggestions.getAdapter() != null);
        EditText keyword = trend.findViewById(R.id.aSearch_edtSearchKeyword);

        // "o" appears in both "Love" and "Romantic". While suggestions show, trending is hidden,
        // and emptying the box swaps them back.
        keyword.setText("o");
        assertEquals(Arrays.asList("Love", "Romantic"), rowTexts(suggestions, R.id.search_txtSearchName));
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(View.GONE, trending.getVisibility());
        keyword.setText("");
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(View.VISIBLE, trending.getVisibility());
        // "ROM" still matches "Romantic", so the filter ignores case.
        keyword.setText("ROM");
        assertEquals(Collections.singletonList("Romantic"), rowTexts(suggestions, R.id.search_txtSearchName));

        // Tapping a suggestion starts SearchVideoActivity with that tag as its search_data.
        tapRow(suggestions, 0);
        assertEquals("Romantic", searchedTag(waitForNextActivity(trend)));
    }

    @Test
    public void aBlankSuggestionClearsTheRecycledRow() throws Exception {
        // One holder is bound first to "Love" and then to a blank title, as a recycled row would
        // be. The blank bind must leave no text and no left drawable behind from the earlier row.
        SearchResponse.SearchModel tag = new SearchResponse.SearchModel();
        tag.setTTitle("Love");
        SearchResponse.SearchModel blank = new SearchResponse.SearchModel();
        blank.setTTitle(" ");
        TrendSearchActivity trend = openTrendSearch();
        SearchAdapter adapter = new SearchAdapter(trend, new ArrayList<>(Arrays.asList(tag, blank)));
        // The parent is the suggestion list, and the view type is 0.
        SearchAdapter.MyViewHolder holder = adapter.createViewHolder(trend.findViewById(R.id.aSearch_rvSearchList), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        TextView row = holder.itemView.findViewById(R.id.search_txtSearchName);
        assertEquals("", row.getText().toString());
        assertNull(row.getCompoundDrawables()[0]);
    }

    @Test
    public void keywordSubmitOpensSearchAndBlankDoesNothing() throws Exception {
        TrendSearchActivity trend = openTrendSearch();
        EditText keyword = trend.findViewById(R.id.aSearch_edtSearchKeyword);
        // A keyword made only of spaces starts nothing; " rain " is trimmed to "rain" before it is
        // searched.
        keyword.setText("   ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(trend).getNextStartedActivity());
        assertEquals("rain", searchedTag(submit(trend, " rain ")));
    }

    @Test
    public void searchScreenShowsServerResultsOpensDetailsAndBackCloses() throws Exception {
        SearchVideoActivity search = openSearchVideo("love");
        RecyclerView results = search.findViewById(R.id.aSearch_rvVideoList);
        waitForRows(results, 8);
        assertEquals(Arrays.asList(LOVE), rowTexts(results, R.id.iVideo_txtVideoTitle));

        tapRow(results, 2);
        Intent details = waitForNextActivity(search);
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Long Distance Love", ((VideoResponse.VideoModel) details.getSerializableExtra("pass_video_data")).getVTitle());
        // The back button finishes the search screen.
        search.findViewById(R.id.aSearch_ivBack).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void typingFiltersTagsAndSubmittingSearchesAgain() throws Exception {
        SearchVideoActivity search = openSearchVideo("love");
        RecyclerView results = search.findViewById(R.id.aSearch_rvVideoList);
        RecyclerView tags = search.findViewById(R.id.aSearch_rvSearchList);
        waitForRows(results, 8);
        EditText keyword = search.findViewById(R.id.aSearch_edtSearchKeyword);

        // While the user types, tags replace the results.
        keyword.setText("ro");
        assertEquals(Collections.singletonList("Romantic"), rowTexts(tags, R.id.search_txtSearchName));
        assertEquals(View.VISIBLE, tags.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        keyword.setText("rain");
        // Submitting on this screen searches again in place, replacing the results with the two
        // rain titles and hiding the tags.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(results, 2);
        assertEquals(Arrays.asList("Alone In The Rain", "Rainy Day Romance"), rowTexts(results, R.id.iVideo_txtVideoTitle));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, tags.getVisibility());
    }

    @Test
    public void searchThatMatchesNothingSaysSo() throws Exception {
        SearchVideoActivity search = openSearchVideo("qwerty");
        RecyclerView results = search.findViewById(R.id.aSearch_rvVideoList);
        // A search with no matches toasts "No data found" and leaves an adapter that holds no
        // items.
        waitUntil(() -> "No data found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void serverErrorsHideTheLoaderAndSaySo() throws Exception {
        // The "love" Intent is taken while the server still answers, so SearchVideoActivity can be
        // built from it later.
        Intent love = submit(openTrendSearch(), "love");
        serverKnowsPath(false);
        // Trending, then the tag list, fail.
        assertErrorShown(Robolectric.buildActivity(TrendSearchActivity.class).setup().get());
        assertErrorShown(Robolectric.buildActivity(SearchVideoActivity.class, love).setup().get());
        serverKnowsPath(true);
        // The screens have loaded; then the suggestions (asked for after trending) and a keyword search fail.
        TrendSearchActivity trend = openTrendSearch();
        // The suggestion request is made only after trending has loaded, so the test waits for the
        // suggestion adapter before making later calls fail.
        waitUntil(() -> ((RecyclerView) trend.findViewById(R.id.aSearch_rvSearchList)).getAdapter() != null);
        failFromNowOn(trend).doSimpleSearch();
        assertErrorShown(trend);
        SearchVideoActivity search = Robolectric.buildActivity(SearchVideoActivity.class, love).setup().get();
        waitForRows(search.findViewById(R.id.aSearch_rvVideoList), 8);
        ((EditText) failFromNowOn(search).findViewById(R.id.aSearch_edtSearchKeyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertErrorShown(search);
    }

    @Test
    public void offlineSearchSaysNoInternetAndOpensNothing() throws Exception {
        TrendSearchActivity trend = openTrendSearch();
        RecyclerView trending = trend.findViewById(R.id.aSearch_rvTrendList);
        waitForRows(trending, 5);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screens must refuse to search.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // Tapping a trending row while offline toasts and opens no details.
        tapRow(trending, 0);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(trend).getNextStartedActivity());
        // Resetting the toasts means the next assertion sees only the toast raised by the new
        // screen.
        ShadowToast.reset();
        SearchVideoActivity search = Robolectric.buildActivity(SearchVideoActivity.class, submit(trend, "rain")).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // An offline SearchVideoActivity never sets an adapter on its result list.
        assertNull(((RecyclerView) search.findViewById(R.id.aSearch_rvVideoList)).getAdapter());
    }

    private static TrendSearchActivity openTrendSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // clickMenuItem returns true only when the menu item was handled.
        assertTrue(shadowOf(main).clickMenuItem(R.id.main_search));
        Intent next = waitForNextActivity(main);
        assertEquals(TrendSearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TrendSearchActivity.class, next).setup().get();
    }

    /** From the main menu's search, submits the keyword and opens the search screen the app starts. */
    private static SearchVideoActivity openSearchVideo(String keyword) throws Exception {
        return Robolectric.buildActivity(SearchVideoActivity.class, submit(openTrendSearch(), keyword)).setup().get();
    }

    /** Types the keyword, presses the keyboard's search key and returns the Intent this starts. */
    private static Intent submit(TrendSearchActivity trend, String keyword) {
        EditText box = trend.findViewById(R.id.aSearch_edtSearchKeyword);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Takes the Intent that the search key started, which must name SearchVideoActivity.
        Intent next = shadowOf(trend).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The loader goes and the screen says so, in a toast or a snackbar. */
    private static void assertErrorShown(Activity screen) throws Exception {
        View loader = screen.findViewById(R.id.loader);
        // The error counts as shown when it is the latest toast or when its text is anywhere in
        // the window, as in a snackbar.
        waitUntil(() -> loader.getVisibility() == View.GONE && ("Something went wrong".equals(ShadowToast.getTextOfLatestToast())
                || findByText(screen.getWindow().getDecorView(), "Something went wrong") != null));
        // Clears the toast so a later check cannot match this one.
        ShadowToast.reset();
    }

    private static String searchedTag(Intent intent) {
        assertEquals(SearchVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The searched tag travels as a SearchModel under search_data.
        return ((SearchResponse.SearchModel) intent.getSerializableExtra("search_data")).getTTitle();
    }
}
