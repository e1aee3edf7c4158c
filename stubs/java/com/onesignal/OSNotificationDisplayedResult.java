// Stand-in for OneSignal's OSNotificationDisplayedResult: the Android id of the notification that
// NotificationExtenderService.displayNotification posted.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
