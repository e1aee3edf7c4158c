/*
 * Robolectric tests that drive the Library tab's Watch history and Downloads screens from end to
 * end. Each test inserts rows through mDb, opens a screen from MainActivity's fourth tab with
 * openFromLibrary, and reads back the RecyclerView's laid-out children with row and rows. mVideos
 * maps each video passed through known() to its title, so the Downloads test can find the file
 * behind a row. mBannerId is emptied before every test, and the banner test sets its own unit id.
 * DownloadShareTest supplies the sample videos, the taps and the saved files.
 */
package com.draverex.caberawit.local;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draverex.caberawit.AppTest;
import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;
import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.dbhelper.DatabaseHelper;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.draverex.caberawit.videodetails.DownloadShareTest.fileOf;
import static com.draverex.caberawit.videodetails.DownloadShareTest.providerUri;
import static com.draverex.caberawit.videodetails.DownloadShareTest.savedBefore;
import static com.draverex.caberawit.videodetails.DownloadShareTest.tap;
import static com.draverex.caberawit.videodetails.DownloadShareTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Library tab's Watch history and Downloads screens, over the rows the app's DatabaseHelper
 * keeps. The screen is tall enough for every row of these lists to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LibraryTest extends AppTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * Built on the same Application the screens run under, so the rows inserted here are the ones
     * the screens list.
     */
    private final DatabaseHelper mDb = new DatabaseHelper(mApp);
    /** The server's videos put in the database, by title. */
    private final Map<String, VideoResponse.VideoModel> mVideos = new HashMap<>();

    /**
     * Runs before every test, so a banner id set by one test never carries over into the next.
     */
    @Before
    public void bannersOff() {
        SplashActivity.mBannerId = "";
    }

    @Test
    public void watchHistoryListsPlayedVideosRemovesAndOpensThem() throws Exception {
        // Each title is inserted at index 0, so after four passes this holds video(3), video(2),
        // video(1), video(0), the newest-first order the database is expected to return.
        List<String> newestFirst = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mDb.insertVideo(known(video(i)));
            newestFirst.add(0, video(i).getVTitle());
            if (i == 0) {
                // The others are watched a second after the first.
                Thread.sleep(1000);
            }
        }
        // From here on, the database's own order is the reference for every list assertion.
        List<String> played = titles(mDb.getAllVideo());
        assertEquals(newestFirst, played);
        // The cursor read by titles() is already closed, so the query runs again to read the date
        // column.
        List<String> times = column(mDb.getAllVideo(), DatabaseHelper.V_VIDEO_DATE);
        assertNotEquals(times.get(0), times.get(3));
        WatchHistoryActivity screen = openFromLibrary(R.id.fLibrary_lblWatchHistory, WatchHistoryActivity.class);
        // Banner slots sit at positions 0 and 4, so four videos give six rows: ad, three videos,
        // ad, then the oldest video.
        assertEquals(Arrays.asList("ad", played.get(0), played.get(1), played.get(2), "ad", played.get(3)), rows(screen));

        // Row 1 is the newest video, because row 0 is a banner; on this screen its language label
        // carries the remove text.
        TextView remove = row(screen, 1).findViewById(R.id.iVideo_txtLanguageTitle);
        assertEquals(mApp.getString(R.string.remove), remove.getText().toString());
        tap(remove);
        // The removal shows in both the list and the database, and the rows move up so that a
        // banner still sits at position 4.
        assertEquals(Arrays.asList("ad", played.get(1), played.get(2), played.get(3), "ad"), rows(screen));
        assertEquals(played.subList(1, 4), titles(mDb.getAllVideo()));

        // After the removal, row 2 is played.get(2): the rows now read ad, p1, p2, p3, ad.
        tap(row(screen, 2).findViewById(R.id.iVideo_flVideoThumbImgHolder));
        assertOpensDetails(screen, played.get(2));
    }

    @Test
    public void downloadsListSharesEachRowsFileDeletesAndOpens() throws Exception {
        for (int i = 0; i < 2; i++) {
            VideoResponse.VideoModel video = known(video(i));
            mDb.insertDownload(video);
            savedBefore(video);
        }
        List<String> saved = titles(mDb.getAllDownloadVideo());
        DownloadActivity screen = openFromLibrary(R.id.fLibrary_lblDownload, DownloadActivity.class);
        assertEquals(Arrays.asList("ad", saved.get(0), saved.get(1)), rows(screen));
        // com.whatsapp is not installed yet, so the share only shows a toast and starts no
        // activity.
        tap(row(screen, 1).findViewById(R.id.iVideo_ivShareWhatsappListItem));
        assertEquals(mApp.getString(R.string.install_app_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Registering the package with the shadow package manager lets the same tap go on to send.
        shadowOf(mApp.getPackageManager()).addPackage("com.whatsapp");

        // Rows 1 and 2 hold saved.get(0) and saved.get(1), hence the i - 1; each share must stream
        // its own row's file.
        for (int i = 1; i <= 2; i++) {
            tap(row(screen, i).findViewById(R.id.iVideo_ivShareWhatsappListItem));
            Intent share = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("com.whatsapp", share.getPackage());
            assertEquals(providerUri(fileOf(mVideos.get(saved.get(i - 1)))), share.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // Delete first asks for confirmation; pressing the positive button removes the row, the
        // database entry and only that row's file.
        tap(row(screen, 1).findViewById(R.id.iVideo_ivDeleteVideo));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mApp.getString(R.string.delete_video_description), shadowOf(dialog).getMessage().toString());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("ad", saved.get(1)), rows(screen));
        assertEquals(saved.subList(1, 2), titles(mDb.getAllDownloadVideo()));
        assertFalse(fileOf(mVideos.get(saved.get(0))).exists());
        assertTrue(fileOf(mVideos.get(saved.get(1))).exists());

        // After the delete, row 1 holds the remaining download.
        tap(row(screen, 1).findViewById(R.id.iVideo_flVideoThumbImgHolder));
        assertOpensDetails(screen, saved.get(1));
    }

    @Test
    public void emptyHistoryAndDownloadsSaySo() throws Exception {
        // With an empty database, each screen shows its own message inside error_view.
        WatchHistoryActivity history = openFromLibrary(R.id.fLibrary_lblWatchHistory, WatchHistoryActivity.class);
        assertTrue(findByText(history.findViewById(R.id.error_view), mApp.getString(R.string.no_watch_history_found)).isShown());
        DownloadActivity downloads = openFromLibrary(R.id.fLibrary_lblDownload, DownloadActivity.class);
        assertTrue(findByText(downloads.findViewById(R.id.error_view), mApp.getString(R.string.no_download_found)).isShown());
    }

    @Test
    public void listBannersLoadOneAfterAnother() throws Exception {
        // A non-empty unit id, so the list screens request banners.
        SplashActivity.mBannerId = "banner-unit";
        // Seven videos fill ten rows: banners at 0, 4 and 8, videos at 1–3, 5–7 and 9. known() is
        // not needed here because no files are looked up.
        for (int i = 0; i < 7; i++) {
            mDb.insertVideo(video(i));
            mDb.insertDownload(video(i));
        }
        for (Class<? extends Activity> screenClass : Arrays.asList(WatchHistoryActivity.class, DownloadActivity.class)) {
            // Clearing the log for each screen means the sequence checked below belongs to that
            // screen alone.
            ShadowLog.clear();
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            // Running the queued main-thread tasks lets each banner's callback fire, which starts
            // the next load.
            shadowOf(Looper.getMainLooper()).idle();
            // Banner slots 0, 4 and 8 of the ten rows: each no-fill answer makes the listener load the next.
            List<String> banners = new ArrayList<>();
            for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
                // An AdView "No …" message marks a load that came back unfilled, and any
                // MainActivity log marks the listener moving on. Strict alternation shows that
                // each load starts only after the previous one has answered.
                if (log.tag.equals("AdView") && log.msg.startsWith("No ")) {
                    banners.add("load");
                } else if (log.tag.equals("MainActivity")) {
                    banners.add("next");
                }
            }
            assertEquals(Arrays.asList("load", "next", "load", "next", "load", "next"), banners);
            // i takes the values 0, 4 and 8, the three banner slots.
            for (int i = 0; i < 10; i += 4) {
                assertTrue(((ViewGroup) row(screen, i)).getChildAt(0) instanceof AdView);
            }
        }
    }

    /**
     * Records the video by title and returns it unchanged, so it can wrap the argument of an
     * insert call.
     */
    private VideoResponse.VideoModel known(VideoResponse.VideoModel video) {
        mVideos.put(video.getVTitle(), video);
        return video;
    }

    /** Opens the main screen's Library tab and taps the entry, which opens the screen. */
    private static <T extends Activity> T openFromLibrary(int entry, Class<T> screenClass) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        tap(main.findViewById(entry));
        Intent intent = waitForNextActivity(main);
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        // The screen is built from the very Intent that MainActivity started, so any extras it
        // carries reach the screen.
        return Robolectric.buildActivity(screenClass, intent).setup().get();
    }

    private static View row(Activity screen, int index) {
        // getChildAt counts laid-out children rather than adapter positions; the h2000dp qualifier
        // keeps every row on screen, so the two match.
        return ((RecyclerView) screen.findViewById(R.id.aVideoList_rvVideoList)).getChildAt(index);
    }

    /** The list as shown: each row's title, "ad" for a banner slot. */
    private static List<String> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.aVideoList_rvVideoList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.iVideo_txtVideoTitle);
            // A row with no title view counts as a banner slot.
            rows.add(title == null ? "ad" : title.getText().toString());
        }
        return rows;
    }

    /** The titles in the order the database query gives them. */
    private static List<String> titles(Cursor cursor) {
        return column(cursor, DatabaseHelper.V_TITLE);
    }

    /**
     * Reads the column from the cursor's current position to the end and then closes the cursor,
     * so each cursor serves a single call.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(name)));
        }
        cursor.close();
        return values;
    }

    private static void assertOpensDetails(Activity screen, String title) {
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole VideoModel as a serializable extra under
        // pass_video_data.
        assertEquals(title, ((VideoResponse.VideoModel) details.getSerializableExtra("pass_video_data")).getVTitle());
    }
}
