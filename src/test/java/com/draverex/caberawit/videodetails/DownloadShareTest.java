/*
 * Checks download, cancel, open and share on VideoDetailsActivity against the inherited stub
 * server. The server can hold media mid-transfer, which freezes progress so it can be checked.
 * Each click is followed by a main-looper idle. Permission requests are answered by calling
 * onRequestPermissionsResult directly. The Intent the screen starts for DownloadService is taken
 * from the application shadow by runDownloadService and run through Robolectric's service
 * controller, so nothing downloads until a test calls it. The public static helpers (video,
 * fileOf, savedBefore, media, providerUri, tap) derive the expected list entry, file path, bytes
 * and content URI from the same sources the app uses.
 */
package com.draverex.caberawit.videodetails;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.draverex.caberawit.AppTest;
import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;
import com.draverex.caberawit.api.RetrofitClientFactory;
import com.draverex.caberawit.category.model.VideoListRequest;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.dbhelper.DatabaseHelper;
import com.draverex.caberawit.videodetails.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import stubserver.StubServer;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Download, cancel, open and share a video from its details screen, with DownloadService run as
 * the system would run the service the screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadShareTest extends AppTest {
    /** WhatsApp's button, and one of the social apps' buttons that all share the same way. */
    private static final int[] SHARE_BUTTONS = {R.id.aDetails_ivShareWhatsapp, R.id.imgFacebookAction};
    /**
     * Parallel to SHARE_BUTTONS: at index i, the package installed before tapping button i and
     * expected on its send Intent.
     */
    private static final String[] SHARE_APPS = {"com.whatsapp", "com.facebook.katana"};

    private final Application mApp = RuntimeEnvironment.getApplication();
    /** The last screen opened. */
    private ActivityController<VideoDetailsActivity> mScreen;

    @Before
    public void noInterstitialAndFreshFileRoots() {
        // With no interstitial id, a granted download tap starts the service at once, which
        // runDownloadService relies on right after the click or grant.
        SplashActivity.mInterstitialId = "";
    }

    @After
    public void releaseMedia() {
        // Releasing after every test keeps a held transfer from staying blocked once the test has
        // failed partway.
        server.releaseMedia();
    }

    @Test
    public void downloadAsksPermissionShowsProgressSavesTheFileAndOpensIt() throws Exception {
        VideoResponse.VideoModel video = video(0);
        VideoDetailsActivity screen = open(video);
        server.holdMedia();
        click(screen, R.id.aDetails_ivDownloadVideoDetails);
        // Without the storage permission, the tap only asks for it and starts no service yet.
        assertNull(shadowOf(mApp).peekNextStartedService());
        grantAskedPermission(screen);
        runDownloadService();

        NumberProgressBar bar = screen.findViewById(R.id.progressBarDownloadNumber);
        // 50 is half of the media: 1.2 kB of 2.4 kB served while the server holds the rest.
        waitUntil(() -> bar.getProgress() == 50);
        // Left and come back to while it runs: the half-written file does not count as downloaded.
        mScreen.pause().stop().restart().start().resume();
        // While in progress, the icon stays the not-downloaded one.
        assertEquals(R.drawable.ic_download_1, downloadIcon(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.aDetails_llProgress).getVisibility());
        // Both sizes are formatted in kB with one decimal, matching the 50 percent on the bar.
        assertEquals("Downloading 1.2 kB / 2.4 kB", ((TextView) screen.findViewById(R.id.aDetails_txtDownloadingTextDetails)).getText().toString());

        server.releaseMedia();
        waitUntil(() -> downloadIcon(screen) == R.drawable.ic_download_complete);
        assertEquals(View.GONE, screen.findViewById(R.id.aDetails_llProgress).getVisibility());
        // The saved file must match the served bytes exactly, so a truncated or padded write
        // fails.
        assertArrayEquals(media(video), Files.readAllBytes(fileOf(video).toPath()));
        // A finished download adds exactly one database row.
        assertEquals(1, new DatabaseHelper(mApp).getAllDownloadVideo().getCount());

        // Once downloaded, the same button opens the file instead of downloading again.
        click(screen, R.id.aDetails_ivDownloadVideoDetails);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals(providerUri(fileOf(video)), view.getData());
    }

    @Test
    public void cancelStopsTheDownloadAndAnotherDownloadMustWait() throws Exception {
        VideoResponse.VideoModel video = video(1);
        // Granted beforehand, so the tap starts the service with no permission dialog.
        shadowOf(mApp).grantPermissions(WRITE_EXTERNAL_STORAGE);
        VideoDetailsActivity screen = open(video);
        server.holdMedia();
        click(screen, R.id.aDetails_ivDownloadVideoDetails);
        runDownloadService();
        NumberProgressBar bar = screen.findViewById(R.id.progressBarDownloadNumber);
        // Progress above zero means the transfer has started and is now held by the server.
        waitUntil(() -> bar.getProgress() > 0);

        VideoDetailsActivity other = open(video(2));
        // A second screen tapping download while the first runs is refused with a toast and starts
        // no service.
        click(other, R.id.aDetails_ivDownloadVideoDetails);
        assertEquals(mApp.getString(R.string.wait_video_download), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mApp).peekNextStartedService());

        click(screen, R.id.aDetails_ivCancelDownload);
        // The held media is released after the cancel, so the service can run on to where it
        // stops.
        server.releaseMedia();
        waitUntil(() -> screen.findViewById(R.id.aDetails_llProgress).getVisibility() == View.GONE);
        // The app folder must be empty: the partly written file is removed on cancel.
        assertEquals(0, fileOf(video).getParentFile().list().length);
        assertEquals(0, new DatabaseHelper(mApp).getAllDownloadVideo().getCount());
        assertEquals(R.drawable.ic_download_1, downloadIcon(screen));

        click(screen, R.id.aDetails_ivDownloadVideoDetails);
        // After a cancel, a new download on the same video runs to the end.
        runDownloadService();
        waitUntil(() -> downloadIcon(screen) == R.drawable.ic_download_complete);
        assertArrayEquals(media(video), Files.readAllBytes(fileOf(video).toPath()));
    }

    @Test
    public void aClosedScreenNoLongerFollowsDownloads() throws Exception {
        VideoResponse.VideoModel video = video(6);
        shadowOf(mApp).grantPermissions(WRITE_EXTERNAL_STORAGE);
        VideoDetailsActivity closed = open(video);
        // The first screen is destroyed before any download starts, and a second screen for the
        // same video takes its place.
        mScreen.pause().stop().destroy();
        VideoDetailsActivity screen = open(video);
        server.holdMedia();
        click(screen, R.id.aDetails_ivDownloadVideoDetails);
        runDownloadService();
        waitUntil(() -> ((NumberProgressBar) screen.findViewById(R.id.progressBarDownloadNumber)).getProgress() == 50);
        // The destroyed screen's bar stays at 0 while the live one reaches 50, so progress goes
        // only to the open screen.
        assertEquals(0, ((NumberProgressBar) closed.findViewById(R.id.progressBarDownloadNumber)).getProgress());
        server.releaseMedia();
        waitUntil(() -> downloadIcon(screen) == R.drawable.ic_download_complete);
    }

    @Test
    public void sharesTheDownloadedFileToInstalledAppsOnly() throws Exception {
        VideoResponse.VideoModel video = video(3);
        // The file is already in place, so the share buttons share it without downloading.
        File file = savedBefore(video);
        VideoDetailsActivity screen = open(video);
        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            click(screen, SHARE_BUTTONS[i]);
            // One more toast per button: an app that is not installed gets a toast each time.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(mApp.getString(R.string.install_app_first), ShadowToast.getTextOfLatestToast());
        }
        // No share Intent is started for an app that is missing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            shadowOf(mApp.getPackageManager()).addPackage(SHARE_APPS[i]);
            click(screen, SHARE_BUTTONS[i]);
            Intent send = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(SHARE_APPS[i], send.getPackage());
            assertEquals(i == 0 ? Uri.fromFile(file) : providerUri(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        click(screen, R.id.imgShareAction);
        // The generic share button starts a chooser, and the ACTION_SEND Intent is wrapped in its
        // EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(providerUri(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutTheFileDownloadsItThenShares() throws Exception {
        VideoResponse.VideoModel video = video(4);
        shadowOf(mApp.getPackageManager()).addPackage("com.instagram.android");
        VideoDetailsActivity screen = open(video);
        // With the app installed but no file saved, the share tap first asks for storage
        // permission and starts a download.
        click(screen, R.id.imgInstragramAction);
        grantAskedPermission(screen);
        runDownloadService();

        // The send Intent comes only after the service finishes, so it is awaited rather than read
        // at once.
        Intent send = waitForNextActivity(screen);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals(providerUri(fileOf(video)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(media(video), Files.readAllBytes(fileOf(video).toPath()));
    }

    @Test
    public void noDownloadWhenPermissionDeniedServerLacksTheFileOrOffline() throws Exception {
        VideoResponse.VideoModel video = video(5);
        // The changed path names media the server lacks, so the download fails on the server side.
        video.setVPath(video.getVPath() + ".gone");
        VideoDetailsActivity screen = open(video);
        click(screen, R.id.aDetails_ivDownloadVideoDetails);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The request is answered with a denial.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // Denial shows a view with the enable-permission text, and no service starts.
        assertTrue(findByText(screen.getWindow().getDecorView(), mApp.getString(R.string.enable_permission)).isShown());
        assertNull(shadowOf(mApp).peekNextStartedService());

        shadowOf(mApp).grantPermissions(WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.aDetails_ivDownloadVideoDetails);
        runDownloadService();
        // A failed download still hides the progress area.
        waitUntil(() -> screen.findViewById(R.id.aDetails_llProgress).getVisibility() == View.GONE);
        assertEquals(R.drawable.ic_download_1, downloadIcon(screen));
        // No file and no database row are left behind by the server's miss.
        assertFalse(fileOf(video).exists());
        assertEquals(0, new DatabaseHelper(mApp).getAllDownloadVideo().getCount());

        // A null active network counts as offline: the tap shows the no-internet toast and starts
        // no service.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(screen, R.id.aDetails_ivDownloadVideoDetails);
        assertEquals(mApp.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mApp).peekNextStartedService());
    }

    /** The server's video at this place of the Home list (newest first). */
    public static VideoResponse.VideoModel video(int index) throws IOException {
        // The list is fetched synchronously with execute(), through the same client the app uses,
        // so indexes match the Home list order.
        return RetrofitClientFactory.get().requestVideoList(new VideoListRequest()).execute().body().getData().get(index);
    }

    /** Where the video is saved: <external storage>/<app_name>/<title>_<id>.mp4. */
    public static File fileOf(VideoResponse.VideoModel video) {
        // For example, title "Cat" with id 7 gives <external storage>/<app_name>/Cat_7.mp4; both a
        // test's setup and its assertions use this path.
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name)
                + "/" + video.getVTitle() + "_" + video.getVId() + ".mp4");
    }

    /** Puts the video's file where an earlier download saved it. */
    public static File savedBefore(VideoResponse.VideoModel video) throws IOException {
        File file = fileOf(video);
        // The app folder may not exist yet in a fresh test, so it is created before the write.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(media(video));
        }
        return file;
    }

    /** The bytes the server serves for the video. */
    public static byte[] media(VideoResponse.VideoModel video) throws IOException {
        // The resource is named by the last path segment of the video's path, so a path ending in
        // clip.mp4 reads media/clip.mp4 beside StubServer.
        try (InputStream in = StubServer.class.getResourceAsStream("media/" + Uri.parse(video.getVPath()).getLastPathSegment())) {
            return in.readAllBytes();
        }
    }

    public static Uri providerUri(File file) {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the app's authority string resource, so the URI compares equal to the ones the
        // screen builds.
        return FileProvider.getUriForFile(app, app.getString(R.string.authority), file);
    }

    private VideoDetailsActivity open(VideoResponse.VideoModel video) {
        Intent intent = new Intent(mApp, VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", video);
        // setup() without visible(), since these tests only click views and read their state.
        mScreen = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        return mScreen.get();
    }

    private static void click(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Taps the view, then lets the screen settle (ButterKnife ignores a second tap in one frame). */
    public static void tap(View view) {
        view.performClick();
        // The idle also runs any work the click posted to the main thread before the test checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int downloadIcon(Activity screen) {
        // The shadow records the resource id a drawable was created from, so icons are compared by
        // resource rather than by bitmap.
        return shadowOf(((ImageView) screen.findViewById(R.id.aDetails_ivDownloadVideoDetails)).getDrawable()).getCreatedFromResId();
    }

    /** Answers the screen's storage permission request with a grant, as the system dialog would. */
    private void grantAskedPermission(VideoDetailsActivity screen) {
        // The permission request shows up as a started activity, which is consumed here so later
        // getNextStartedActivity calls see the next screen Intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Only the storage permission may be requested.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The grant is recorded on the application first, so the screen's own permission check
        // passes after the callback.
        shadowOf(mApp).grantPermissions(WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** Runs the DownloadService the screen started. */
    private void runDownloadService() {
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as the first start of the service
        // would.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
    }
}
