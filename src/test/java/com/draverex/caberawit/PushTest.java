/*
 * Checks push handling in two ways. At start, an ANDROID_ID is planted before the app's onCreate,
 * and the OneSignal user id must end up registered on the server under that device id. For
 * incoming pushes, push() wraps a data object in the payload OneSignal hands its extender service,
 * runs NotificationCustomize until it stops itself, and reads back what the notification manager
 * holds. The data's "type" selects the target: 0 opens MainActivity, 2 opens VideoDetailsActivity
 * with the video, and 3 opens its "url" with ACTION_VIEW.
 */
package com.draverex.caberawit;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.TextView;

import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push registration at start, and pushes turned into the app's own notifications by
 * NotificationCustomize as the OneSignal service delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {
    /**
     * Planted as the ANDROID_ID so the registration test can look the push id up by it on the
     * server.
     */
    private static final String DEVICE_ID = "a1b2c3d4e5f60718";

    /** The app on a device that has an ANDROID_ID, as every real device does (Robolectric has none). */
    public static class DeviceApp extends TheVideoStatusApp {
        @Override
        public void onCreate() {
            // Set before super.onCreate() so that anything the app reads while starting already
            // sees this id.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
            super.onCreate();
        }
    }

    @Test
    @Config(application = DeviceApp.class)
    public void startRegistersThePushIdWithTheDeviceId() throws Exception {
        // A one-element array lets the callback write the id back, because a local captured by a
        // lambda must be effectively final.
        final String[] pushId = new String[1];
        OneSignal.idsAvailable((userId, registrationId) -> pushId[0] = userId);
        // Passes once the server maps this device id to the same user id that OneSignal reports.
        waitUntil(() -> pushId[0].equals(server.registrations().get(DEVICE_ID)));
    }

    @Test
    public void messagePushOpensTheApp() throws Exception {
        List<Notification> posted = push(new JSONObject().put("type", 0).put("title", "New videos").put("message", "Fresh statuses are in"));
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals(NotificationUtils.ANDROID_CHANNEL_ID, notification.getChannelId());
        assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh statuses are in", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), opens(notification).getComponent().getClassName());
    }

    @Test
    public void videoPushOpensTheVideoWithItsPicture() throws Exception {
        // "v_size" is added because a video push without it posts nothing, as the last test shows.
        List<Notification> posted = push(video().put("v_size", "1.2 kB"));
        assertEquals(1, posted.size());
        Intent opens = opens(posted.get(0));
        assertEquals(VideoDetailsActivity.class.getName(), opens.getComponent().getClassName());
        // The whole video model travels as a serializable extra, and its id 10 is the "v_id" set
        // in video().
        assertEquals(10, ((VideoResponse.VideoModel) opens.getSerializableExtra("noti_video_data")).getVId());
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, opens).setup().get();
        assertEquals("Pehla Pyaar", ((TextView) details.findViewById(R.id.aDetails_txtVideoTitleDetails)).getText().toString());
        // The details screen appends " views" to "v_view", so "1190" becomes "1190 views".
        assertEquals("1190 views", ((TextView) details.findViewById(R.id.aDetails_txtCategoryAndViewCountDetails)).getText().toString());
        // The big picture is the server's red thumbnail.
        Bitmap picture = posted.get(0).extras.getParcelable(Notification.EXTRA_PICTURE);
        // The red check shows that the picture comes from "v_image" (thumb_red.png) and not from
        // "image", which video() points at the blue file.
        assertEquals(160, picture.getWidth());
        assertTrue(Color.red(picture.getPixel(5, 5)) > 200 && Color.green(picture.getPixel(5, 5)) < 100);
    }

    @Test
    public void videoPushWhosePictureFailsIsStillPosted() throws Exception {
        // Pointing "image" at a file the server does not have must still leave a notification that
        // opens the video.
        List<Notification> posted = push(video().put("v_size", "1.2 kB").put("image", media("missing.png")));
        assertEquals(1, posted.size());
        assertEquals(VideoDetailsActivity.class.getName(), opens(posted.get(0)).getComponent().getClassName());
    }

    @Test
    public void linkPushOpensItsUrl() throws Exception {
        List<Notification> posted = push(new JSONObject().put("type", 3).put("title", "Festival offer").put("message", "See the new pack")
                .put("url", "https://example.com/festival").put("v_icon", "").put("v_image", ""));
        assertEquals(1, posted.size());
        Intent opens = opens(posted.get(0));
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("https://example.com/festival", opens.getDataString());
    }

    @Test
    public void emptyMessageOrMissingKeyPostsNothing() throws Exception {
        // An empty message posts nothing, even with a type and a title present.
        assertTrue(push(new JSONObject().put("type", 0).put("title", "Silent").put("message", "")).isEmpty());
        // No "v_size": the video push is dropped without a crash.
        assertTrue(push(video()).isEmpty());
    }

    /** A type 2 push for the server's video 10, its pictures on the server. */
    private static JSONObject video() throws Exception {
        // Every media URL is built through media(), so it resolves against the running test
        // server.
        return new JSONObject().put("type", 2).put("title", "Video of the day").put("message", "Pehla Pyaar is trending")
                .put("v_id", 10).put("v_view", "1190").put("v_title", "Pehla Pyaar").put("v_category", "Love")
                .put("v_thumbnail", media("thumb_red.png")).put("v_path", media("clip_green.mp4"))
                .put("image", media("thumb_blue.png")).put("v_icon", media("logo_love.png")).put("v_image", media("thumb_red.png"));
    }

    private static String media(String name) {
        // Swaps the "public/index.php/api/" part of the API base for "media/". For example, a base
        // ending ".../public/index.php/api/" with "thumb_red.png" gives ".../media/thumb_red.png".
        // If the base lacks that part, replace changes nothing and the name is only appended.
        return server.baseUrl().replace("public/index.php/api/", "media/") + name;
    }

    /**
     * Delivers the push as OneSignal does, to the extender service's worker thread, and returns the
     * notifications posted once it has stopped.
     */
    private static List<Notification> push(JSONObject data) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The app's own fields travel under "additionalData", with title and body copied to the
        // top level. data must therefore hold both "title" and "message", or getString throws
        // JSONException.
        JSONObject payload = new JSONObject().put("title", data.getString("title")).put("body", data.getString("message")).put("additionalData", data);
        // setPackage keeps the intent inside the app under test; the action and the "json_payload"
        // extra are what the extender service is started with.
        Intent intent = new Intent("com.onesignal.NotificationExtender").setPackage(app.getPackageName()).putExtra("json_payload", payload.toString());
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1. Notifications are
        // read only after the service reports it stopped itself.
        ServiceController<NotificationCustomize> service = Robolectric.buildService(NotificationCustomize.class, intent).create().startCommand(0, 1);
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        // Destroying the service after it stops frees it before the next push, which matters when
        // one test pushes twice.
        service.destroy();
        // All notifications in the manager are returned, not only this push's. A second push in
        // the same test therefore also sees earlier ones, and the empty-message test depends on
        // neither of its pushes posting.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent opens(Notification notification) {
        // The saved intent is the one the content PendingIntent wraps, that is, what a tap on the
        // notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
