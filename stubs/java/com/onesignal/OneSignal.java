// Stand-in for the OneSignal 3.x push SDK entry point: init keeps the application context,
// idsAvailable hands out a push id generated once and kept on the device, and cancelNotification
// removes a posted notification.
package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class OneSignal {
    private static final String PREFS_NAME = "onesignal";
    private static final String KEY_PLAYER_ID = "player_id";

    private static Context sAppContext;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Calls the handler with this device's push id; the same id is used for both arguments. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences prefs = sAppContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String playerId = prefs.getString(KEY_PLAYER_ID, null);
        if (playerId == null) {
            playerId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_PLAYER_ID, playerId).apply();
        }
        // OneSignal passes the device's push token as registrationId, which differs from the
        // player id.
        handler.idsAvailable(playerId, playerId);
    }

    public static void cancelNotification(int id) {
        NotificationManager manager =
                (NotificationManager) sAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {
        private final Context mContext;

        Builder(Context context) {
            mContext = context;
        }

        public void init() {
            sAppContext = mContext.getApplicationContext();
        }
    }
}
