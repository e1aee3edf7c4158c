/*
 * Intercepts each incoming OneSignal push, builds the app's own notification from the payload's
 * additional data, and cancels the notification OneSignal displays. handleDataMessage reads "type"
 * to choose what the notification opens: the main activity, a video details screen carrying a
 * VideoModel, or an external link. It then passes the title, message, picture and icon URLs with
 * that intent to NotificationUtils, which posts it. Any JSON or other error is logged, and that
 * push yields no app notification.
 */
package com.draverex.caberawit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCustomize extends NotificationExtenderService {
    private static final String TAG = NotificationCustomize.class.getSimpleName();
    /**
     * Holds the image URL of the last type 2 or 3 payload. It is not reset between pushes, but
     * each of those cases writes it before use.
     */
    String mPictureUrl;

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        // If there is no custom data and this is null, the has() call in handleDataMessage throws,
        // and that method's generic catch logs it.
        final JSONObject json = receivedResult.payload.additionalData;

        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // Builds and posts the app's own notification from the payload data
                try {
                    handleDataMessage(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        // The extender runs while OneSignal builds its notification here, so the app's
        // notification is posted before the cancel below removes OneSignal's by its Android id.
        OSNotificationDisplayedResult displayedNotification = displayNotification(overrideSettings);
        OneSignal.cancelNotification(displayedNotification.androidNotificationId);
        return true;
    }

    private void handleDataMessage(JSONObject data) {
        // A payload with no "type" key falls back to 0, the home notification, and any type other
        // than 0, 2 or 3 shows nothing.
        int payloadType = 0;
        try {
            if (data.has("type")) {
                payloadType = data.getInt("type");
            }
            switch (payloadType) {
                case 0:
                    // Empty strings for picture, icon and image make NotificationUtils post a
                    // plain text notification.
                    Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                    showNotificationMessage(getApplicationContext(), data.getString("title"),
                            data.getString("message"), "", "", "", "", homeIntent);
                    break;

                // Type 2 needs every v_* key plus "image"; any missing key throws JSONException,
                // which is logged, and nothing is shown.
                case 2:
                    VideoResponse.VideoModel model = new VideoResponse.VideoModel();
                    // v_id must be an int or a numeric string, or getInt throws JSONException.
                    model.setVId(data.getInt("v_id"));
                    model.setVView(data.getString("v_view"));
                    model.setVThumbnail(data.getString("v_thumbnail"));
                    model.setVPath(data.getString("v_path"));
                    model.setVCategory(data.getString("v_category"));
                    model.setVTitle(data.getString("v_title"));
                    model.setVSize(data.getString("v_size"));
                    mPictureUrl = data.getString("image");
                    Intent intentVideo = new Intent(getApplicationContext(), VideoDetailsActivity.class);
                    intentVideo.putExtra("noti_video_data", model);
                    showNotificationMessage(getApplicationContext(), data.getString("title"),
                            data.getString("message"), "", mPictureUrl, data.getString("v_icon"), data.getString("v_image"), intentVideo);
                    break;

                case 3:
                    // Type 3 opens "url" through ACTION_VIEW, in whatever app handles that link,
                    // with its own "image", if any, as its picture.
                    mPictureUrl = data.optString("image");
                    Intent intentURL = new Intent(Intent.ACTION_VIEW);
                    // Uri.parse does not validate, so a bad "url" is not caught here.
                    intentURL.setData(Uri.parse(data.getString("url")));
                    showNotificationMessage(getApplicationContext(), data.getString("title"),
                            data.getString("message"), "", mPictureUrl, data.getString("v_icon"), data.getString("v_image"), intentURL);
                    break;

            }
        } catch (JSONException e) {
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "handleDataMessage: " + e.getMessage());
        }
    }

    private void showNotificationMessage(final Context context, String title, String message, String
            timeStamp, String pictureUrl, String vIcon, String vImage, Intent intent) throws ExecutionException, InterruptedException {
        NotificationUtils mNotificationUtils = new NotificationUtils(context);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead of
        // stacking a new copy on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mNotificationUtils.showNotificationMessage(title, message, timeStamp, intent, pictureUrl, vIcon, vImage);
    }
}
