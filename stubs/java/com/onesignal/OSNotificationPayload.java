// Stand-in for OneSignal's OSNotificationPayload: the title, body and custom data of a push.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
    public String title;
    public String body;
}
