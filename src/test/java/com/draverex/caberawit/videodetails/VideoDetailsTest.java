/*
 * Robolectric tests that drive the video details screen the way a user reaches it. Each test opens
 * the main screen, taps a home list row to capture the intent it started, and opens the details
 * activity from that intent. The tests then check what is on screen, on the server, in the local
 * history table and in toasts. Asynchronous work is awaited either by polling a condition with
 * waitUntil or by draining pending work with idle. Some tests switch the network off partway
 * through to show that nothing reaches the server. The private helpers at the end find the player
 * thumbnail, press start, count history rows, open the overflow sheet and report dialog, and pick
 * out the tour overlay.
 */
package com.draverex.caberawit.videodetails;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.draverex.caberawit.PrivacyPolicyActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.dbhelper.DatabaseHelper;
import com.draverex.caberawit.widget.JZExoPlayer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;
import me.toptas.fancyshowcase.FancyShowCaseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details screen opened from a Home row: player, views, history, related list, sheet, tour. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest extends DetailsTestBase {

    /**
     * Runs before every test, so each test starts online no matter what an earlier test switched
     * off. Tests that need to be offline call network(false) themselves after this.
     */
    @Before
    public void onWifi() {
        // The player asks first before streaming over mobile data; on Wi-Fi the start button plays.
        network(true);
    }

    @Test
    public void opensWithTitleViewsAndPlayer() throws Exception {
        // Row 0 of the home list supplies the intent, and video(intent) is read back from it for
        // every expected value below.
        Intent intent = tapHomeRow(openMain(), 0).intent;
        VideoDetailsActivity details = openDetails(intent);

        assertEquals(video(intent).getVTitle(), text(details, R.id.aDetails_txtVideoTitleDetails));
        // The details screen shows only the count, for example 120 views on the server gives "120
        // views". The home row shows the category in front of the count, as checked in the next
        // test.
        assertEquals(server.views(video(intent).getVId()) + " views", text(details, R.id.aDetails_txtCategoryAndViewCountDetails));
        JZVideoPlayerStandard player = details.findViewById(R.id.videoplayer);
        assertEquals(video(intent).getVPath(), player.getCurrentUrl());
        // The player's engine in the JZMediaManager singleton must be the app's JZExoPlayer, not
        // the library's default.
        assertTrue(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayer);
        // The thumbnail is the server's image for this video, decoded as Glide does.
        waitUntil(() -> thumbnail(player) instanceof GlideBitmapDrawable);
        Bitmap shown = ((GlideBitmapDrawable) thumbnail(player)).getBitmap();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with the shown bitmap's config makes both bitmaps use the same pixel format, so
        // the same source pixel compares as the same int. One sample pixel is compared, not the
        // whole image.
        options.inPreferredConfig = shown.getConfig();
        try (InputStream in = new URL(video(intent).getVThumbnail()).openStream()) {
            assertEquals(BitmapFactory.decodeStream(in, null, options).getPixel(80, 45), shown.getPixel(80, 45));
        }
    }

    @Test
    public void startCountsViewAddsHistoryAndBackUpdatesRow() throws Exception {
        MainActivity main = openMain();
        ShadowActivity.IntentForResult started = tapHomeRow(main, 0);
        // FragmentActivity keeps the caller's request code in the low 16 bits and can use the high
        // bits for a fragment index. The mask gives 501 either way.
        assertEquals(501, started.requestCode & 0xffff);
        int id = video(started.intent).getVId();
        // The count is read from the server before the details screen opens, so the increment is
        // measured against server state rather than against the screen.
        int views = server.views(id);
        VideoDetailsActivity details = openDetails(started.intent);

        pressStart(details);
        // The view increment is an asynchronous request, so the test polls. With 40 views before,
        // it waits for the text "41 views".
        waitUntil(() -> text(details, R.id.aDetails_txtCategoryAndViewCountDetails).equals((views + 1) + " views"));
        assertEquals(views + 1, server.views(id));
        assertEquals(1, historyRows(id));

        // Robolectric does not deliver activity results by itself. receiveResult hands main the
        // details screen's result code and intent, and main must then rewrite row 0 as, for
        // example, "Funny • 41 views".
        details.onBackPressed();
        assertTrue(details.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals(video(started.intent).getVCategory() + " \u2022 " + (views + 1) + " views",
                ((TextView) homeRow(main, 0).findViewById(R.id.iVideo_txtCategoryAndViewCount)).getText().toString());
    }

    @Test
    public void historyKeepsVideoOnceAndOfflineStartCountsNothing() throws Exception {
        MainActivity main = openMain();
        // This first tap only reads the video id and the starting count. Its intent is never
        // opened.
        int id = video(tapHomeRow(main, 1).intent).getVId();
        int views = server.views(id);
        for (int i = 1; i <= 2; i++) {
            pressStart(openDetails(tapHomeRow(main, 1).intent));
            // The expected count is copied into a per-pass final variable because the lambda needs
            // an effectively final value. The first pass waits for views+1 and the second for
            // views+2.
            int expected = views + i;
            waitUntil(() -> server.views(id) == expected);
        }
        // Two starts of the same video still leave a single history row.
        assertEquals(1, historyRows(id));

        VideoDetailsActivity details = openDetails(tapHomeRow(main, 1).intent);
        // The screen is opened online and the network goes off just before start, so only the
        // start request is tested offline.
        network(false);
        pressStart(details);
        idle();
        assertEquals(details.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        // The count is still views+2, so the offline start sent no third increment.
        assertEquals(views + 2, server.views(id));
    }

    @Test
    public void relatedVideosComeFromServerAndTapOpensInPlace() throws Exception {
        Intent intent = tapHomeRow(openMain(), 0).intent;
        VideoDetailsActivity details = openDetails(intent);
        RecyclerView related = details.findViewById(R.id.aDetails_rvRelatedList);
        // The adapter may be attached only once the response arrives, so the null check must come
        // before the count check.
        waitUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);

        // The newest video (seed id 25) is Funny: the nine other Funny videos are listed.
        assertEquals(9, related.getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) {
            // Each related row has the same category followed by the bullet, and no row repeats
            // the open video's title, so the open video is left out.
            assertTrue(text(row(related, i), R.id.iVideo_txtCategoryAndViewCount).startsWith(video(intent).getVCategory() + " \u2022"));
            assertFalse(video(intent).getVTitle().equals(text(row(related, i), R.id.iVideo_txtVideoTitle)));
        }
        // The title is read before the tap because the screen finishes once the row is tapped.
        String title = text(row(related, 2), R.id.iVideo_txtVideoTitle);
        tapRow(related, 2);
        idle();

        // Opening a related video finishes this screen and starts a fresh VideoDetailsActivity for
        // the tapped video, instead of stacking a new screen on top.
        assertTrue(details.isFinishing());
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, video(next).getVTitle());
    }

    @Test
    public void noRelatedVideosShowsRetryThatAsksAgain() throws Exception {
        MainActivity main = openMain();
        // "Alone In The Rain" is the only Sad video; least viewed first puts it on the first page.
        shadowOf(main).clickMenuItem(R.id.sort_least_popular);
        // Choosing the sort reloads the list asynchronously, so the test waits for rows before
        // scanning them.
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.aVideoList_rvVideoList)).getAdapter().getItemCount() > 0);
        int position = 0;
        while (!text(homeRow(main, position), R.id.iVideo_txtVideoTitle).equals("Alone In The Rain")) {
            position++;
        }
        VideoDetailsActivity details = openDetails(tapHomeRow(main, position).intent);
        View retry = details.findViewById(R.id.btnErrorRetry);
        View progress = details.findViewById(R.id.progressBarRelated);
        // With no related videos, the Retry button appears and the related list stays empty.
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.aDetails_rvRelatedList)).getAdapter().getItemCount());
        retry.performClick();
        // Checked straight after the click with no idle, so the click handler itself must hide
        // Retry and show the progress bar before its request returns.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The second request also comes back empty, which brings Retry back and hides the progress
        // bar again.
        waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.getVisibility());

        // Offline nothing is asked; Retry asks once the network is back.
        Intent intent = tapHomeRow(main, 0).intent;
        network(false);
        VideoDetailsActivity offline = openDetails(intent);
        View offlineRetry = offline.findViewById(R.id.btnErrorRetry);
        RecyclerView related = offline.findViewById(R.id.aDetails_rvRelatedList);
        // Retry and the toast are checked without waiting, so offline the screen must show them at
        // once without making any request.
        assertEquals(View.VISIBLE, offlineRetry.getVisibility());
        assertEquals(offline.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());
        network(true);
        // Once the network is back, Retry alone has to fetch the list and then hide itself.
        offlineRetry.performClick();
        waitUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, offlineRetry.getVisibility());
    }

    @Test
    public void reportDialogChecksAndSendsReport() throws Exception {
        Intent intent = tapHomeRow(openMain(), 3).intent;
        VideoDetailsActivity details = openDetails(intent);
        MaterialDialog dialog = openReport(details);
        RadioGroup reasons = dialog.getCustomView().findViewById(R.id.radioGroupReport);
        EditText message = dialog.getCustomView().findViewById(R.id.edtMessageReport);
        // The reasons come from the string array resource, one radio button for each entry and in
        // the same order.
        String[] report = details.getResources().getStringArray(R.array.report);
        // Every reason is shown.
        assertEquals(report.length, reasons.getChildCount());
        for (int i = 0; i < report.length; i++) {
            assertEquals(report[i], ((RadioButton) reasons.getChildAt(i)).getText().toString());
        }

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // With no reason chosen, the prompt is looked up among the details window's views, not in
        // a toast, and nothing is sent.
        assertNotNull(findByText(details.getWindow().getDecorView(), details.getString(R.string.select_report_type)));
        reasons.getChildAt(1).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A reason alone is not enough: the message field gets the required-field error and the
        // dialog stays open.
        assertEquals(details.getString(R.string.field_require), message.getError().toString());
        assertTrue(dialog.isShowing());

        message.setText("Scenes of a fight");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The success toast comes after the server answers, so the test polls for it. The dialog
        // must be closed by then.
        waitUntil(() -> "Report submitted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        List<JsonObject> reports = server.reports();
        // The newest stored report must carry the video id, the text of reason 1, and the typed
        // message.
        JsonObject stored = reports.get(reports.size() - 1);
        assertEquals(video(intent).getVId(), stored.get("v_id").getAsInt());
        assertEquals(report[1], stored.get("report_content").getAsString());
        assertEquals("Scenes of a fight", stored.get("report_description").getAsString());
    }

    @Test
    public void reportOfflineSendsNothing() throws Exception {
        VideoDetailsActivity details = openDetails(tapHomeRow(openMain(), 0).intent);
        int reports = server.reports().size();
        MaterialDialog dialog = openReport(details);
        ((RadioGroup) dialog.getCustomView().findViewById(R.id.radioGroupReport)).getChildAt(0).performClick();
        ((EditText) dialog.getCustomView().findViewById(R.id.edtMessageReport)).setText("Not for children");
        // The form is filled before going offline, so only the send step runs without a network.
        network(false);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(details.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());
        // The server's report count is unchanged, so the offline attempt stored nothing.
        assertEquals(reports, server.reports().size());
    }

    @Test
    public void privacyPolicyFromOverflowSheet() throws Exception {
        VideoDetailsActivity details = openDetails(tapHomeRow(openMain(), 0).intent);
        // The row is found by its text, so this works wherever Privacy Policy sits in the sheet.
        sheetRow(details, R.string.privacy_policy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tourShowsOnFirstDetailsScreenOnly() throws Exception {
        MainActivity main = openMain();
        VideoDetailsActivity details = openDetails(tapHomeRow(main, 0).intent);
        String[] titles = {"Download Video", "Set WhatsApp Status", "Share Social Media"};
        // The three steps must appear in this order. Each is dismissed by a tap, which brings up
        // the next one.
        for (int i = 0; i < 3; i++) {
            FancyShowCaseView step = tourStep(details);
            assertEquals(titles[i], ((TextView) step.getChildAt(0)).getText().toString());
            step.performClick();
        }
        assertNull(tourStep(details));
        // A second details screen in the same test shows no tour, so the shown state outlives the
        // first activity.
        assertNull(tourStep(openDetails(tapHomeRow(main, 1).intent)));
    }

    @Test
    public void homeAndBackButtons() throws Exception {
        MainActivity main = openMain();
        VideoDetailsActivity details = openDetails(tapHomeRow(main, 0).intent);
        // Home starts MainActivity and finishes the details screen.
        details.findViewById(R.id.aDetails_llHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());

        VideoDetailsActivity other = openDetails(tapHomeRow(main, 0).intent);
        // Back only finishes the screen. Unlike Home, it starts nothing.
        other.findViewById(R.id.aDetails_llBack).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    private static Drawable thumbnail(JZVideoPlayerStandard player) {
        // Cross-faded in, unless Glide had it in its memory cache.
        Drawable drawable = player.thumbImageView.getDrawable();
        // Layer 1 of the TransitionDrawable is the loaded image that is fading in. The other layer
        // is what it replaces.
        return drawable instanceof TransitionDrawable ? ((TransitionDrawable) drawable).getDrawable(1) : drawable;
    }

    /**
     * Because onWifi runs first, a click on the library's start button plays the video without
     * asking about mobile data.
     */
    private static void pressStart(VideoDetailsActivity details) {
        ((JZVideoPlayerStandard) details.findViewById(R.id.videoplayer)).startButton.performClick();
    }

    private static long historyRows(int videoId) {
        // Opens its own helper on the application context and closes it after counting. The result
        // is 0 for a video never played.
        try (DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication())) {
            return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), DatabaseHelper.TABLE_HISTORY, DatabaseHelper.V_ID + " = ?", new String[]{String.valueOf(videoId)});
        }
    }

    /** Opens the overflow sheet and returns its row with that text. */
    private static View sheetRow(VideoDetailsActivity details, int text) {
        // Tapping the overflow frame shows the sheet as a dialog, idle lets it appear, and the
        // newest dialog is then searched for the row.
        details.findViewById(R.id.aDetails_flOverFlowMenu).performClick();
        idle();
        return findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(text));
    }

    private static MaterialDialog openReport(VideoDetailsActivity details) {
        sheetRow(details, R.string.report_video).performClick();
        idle();
        // Assumes the report dialog is the newest dialog after the sheet row is clicked. The cast
        // fails if any other dialog opened last.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static FancyShowCaseView tourStep(VideoDetailsActivity details) {
        ViewGroup content = details.findViewById(android.R.id.content);
        // The tour overlay is added as the last child of the content view. Any other last child
        // gives null, which the tests read as no tour step being shown.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof FancyShowCaseView ? (FancyShowCaseView) last : null;
    }
}
