// Stand-in for OneSignal 3.x's NotificationExtenderService: an IntentService that receives a push
// as the Intent extra "json_payload" ({"title": ..., "body": ..., "additionalData": {...}}),
// hands it to onNotificationProcessing, and lets the subclass post it with displayNotification.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

public abstract class NotificationExtenderService extends IntentService {
    private static final String TAG = "NotificationExtender";
    private static final String EXTRA_PAYLOAD = "json_payload";
    private static final String CHANNEL_ID = "onesignal_default";
    private static final String CHANNEL_NAME = "Notifications";

    private final Random mRandom = new Random();
    private OSNotificationReceivedResult mReceivedResult;

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    /** Returns true when the subclass has handled the push itself. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra(EXTRA_PAYLOAD));
            OSNotificationPayload payload = new OSNotificationPayload();
            payload.title = json.optString("title", null);
            payload.body = json.optString("body", null);
            payload.additionalData = json.optJSONObject("additionalData");
            mReceivedResult = new OSNotificationReceivedResult();
            mReceivedResult.payload = payload;
            // The return value is ignored, so a push is shown only if the subclass calls
            // displayNotification. OneSignal shows it itself when this returns false.
            onNotificationProcessing(mReceivedResult);
        } catch (JSONException e) {
            Log.e(TAG, "Bad push payload: " + e.getMessage());
        }
    }

    /**
     * Builds the notification of the push being processed and lets the extender change it. It is
     * posted only if the extender returns a builder; the id it would have is returned either way.
     */
    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(mReceivedResult.payload.title)
                .setContentText(mReceivedResult.payload.body)
                .setAutoCancel(true);
        if (overrideSettings.extender != null) {
            builder = overrideSettings.extender.extend(builder);
        }

        OSNotificationDisplayedResult result = new OSNotificationDisplayedResult();
        result.androidNotificationId = mRandom.nextInt();
        if (builder != null) {
            manager.notify(result.androidNotificationId, builder.build());
        }
        return result;
    }
}
