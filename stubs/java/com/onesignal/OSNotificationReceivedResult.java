// Stand-in for OneSignal's OSNotificationReceivedResult: the push handed to
// NotificationExtenderService.onNotificationProcessing.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
