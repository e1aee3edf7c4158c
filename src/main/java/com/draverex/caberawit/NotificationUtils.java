/*
 * Posts a single app notification from a title, a message and optional picture URLs, then plays a
 * bundled sound. The constructor registers the notification channel on Android O and later.
 * showNotificationMessage builds a PendingIntent under a random id, picks a builder by API level,
 * and chooses the big-picture or text layout from pictureUrl. Both layouts can fetch an icon and a
 * banner picture through Glide, blocking until each bitmap arrives, so calls must run off the main
 * thread.
 */
package com.draverex.caberawit;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

@SuppressWarnings("ALL")
public class NotificationUtils {
    /**
     * Builders on O and later attach to this id, so it must match the channel made in
     * createChannels.
     */
    public static final String ANDROID_CHANNEL_ID = "com.elposo.project.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "VideoStatus";
    private Context mContext;
    private SoundPool mSound;
    private NotificationManager mManager;
    AudioAttributes audioAttrib;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
        // Creating the channel here ensures it exists before any builder on O and later posts to
        // it.
        createChannels();
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String pictureUrl, String vIcon, String vImage) throws ExecutionException, InterruptedException {
        // An empty or null message posts nothing and plays no sound.
        if (TextUtils.isEmpty(message))
            return;

        // setFlags replaces any flags the caller set, and NEW_TASK is added because the intent
        // starts an activity from outside any task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final int icon = R.mipmap.cabeicon;
        // Math.random() is in [0, 1), so ids fall in 1000000..9999999, and a value of 0.25 gives
        // 3250000. The same number serves as the PendingIntent request code, so with
        // FLAG_UPDATE_CURRENT a new push does not overwrite the extras of an earlier
        // notification's intent.
        int notificationId = (int) ((Math.random() * 9000000) + 1000000);

        final PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        mContext,
                        notificationId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        NotificationCompat.Builder builder;
        // Below O the builder has no channel. On O and later it is bound to the channel, whose
        // importance then governs sound and priority instead of the builder's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = getAndroidChannelNotification();
        } else {
            builder = new NotificationCompat.Builder(mContext);
        }

        // Points at the raw resource named notification in this package, which is used as the
        // builder's sound.
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + this.mContext.getPackageName() + "/raw/notification");
        if (!TextUtils.isEmpty(pictureUrl)) {
            // The literal text "null" is treated the same as an absent picture.
            if (!pictureUrl.equals("null")) {
                // A picture that fails to load leaves a notification without pictures.
                try {
                    showBigNotification(notificationId, loadImageForListItem(mContext, pictureUrl), builder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, vIcon, vImage);
                    playNotificationSound();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // The icon and banner URLs are dropped here as well, so the fallback makes no
                    // further network fetches that could fail the same way.
                    showSmallNotification(notificationId, builder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, "", "");
                    playNotificationSound();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the interrupted get() cleared, so callers
                    // can still see that the thread was interrupted.
                    Thread.currentThread().interrupt();
                    showSmallNotification(notificationId, builder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, "", "");
                    playNotificationSound();
                }
            } else {
                showSmallNotification(notificationId, builder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, vIcon, vImage);
                playNotificationSound();
            }
        } else {
            showSmallNotification(notificationId, builder, icon, title, message, timeStamp, resultPendingIntent, alarmSound, vIcon, vImage);
            playNotificationSound();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Bitmap loadImageForListItem(Context context, String url) throws ExecutionException, InterruptedException {
        // Requests the bitmap at full screen size in pixels, for example 1080 by 1920 on such a
        // display. get() blocks until Glide delivers it, or throws ExecutionException on failure.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return Glide.with(context)
                .load(url)
                .asBitmap()
                .into(width, height)
                .get();
    }

    /**
     * Performs the same blocking load as loadImageForListItem, and is used for the large icon and
     * banner pictures.
     */
    private Bitmap loadImageForNoti(Context context, String url) throws ExecutionException, InterruptedException {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return Glide.with(context)
                .load(url)
                .asBitmap()
                .into(width, height)
                .get();
    }


    @TargetApi(Build.VERSION_CODES.O)
    public NotificationCompat.Builder getAndroidChannelNotification() {
        return new NotificationCompat.Builder(mContext, ANDROID_CHANNEL_ID);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannels() {
        // The channel API exists only from O onward, so older devices skip channel setup and the
        // SoundPool.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioAttrib = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                // Up to six sounds can play at once through this pool, tagged as notification
                // sonification.
                mSound = new SoundPool.Builder()
                        .setAudioAttributes(audioAttrib)
                        .setMaxStreams(6)
                        .build();
            } else {
                mSound = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
            }

            // Lights, green colour and vibration apply to every notification on this channel, and
            // private visibility hides its content on a secure lock screen.
            NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            androidChannel.enableLights(true);
            androidChannel.enableVibration(true);
            androidChannel.setLightColor(Color.GREEN);
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Creating a channel whose id already exists does not add a second one, so
            // constructing NotificationUtils for every push keeps a single channel.
            getManager().createNotificationChannel(androidChannel);
        }
    }

    private NotificationManager getManager() {
        // The manager is looked up once and cached for later channel calls.
        if (mManager == null) {
            mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    private void showSmallNotification(int notificationId, NotificationCompat.Builder builder, int icon, String
            title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound, String vIcon, String vImage) throws ExecutionException, InterruptedException {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);

        // setWhen(0) is replaced by the current time a few lines below, because the builder keeps
        // the last value set.
        builder.setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent);

        // The text style shows the full message when expanded. It is replaced below if a banner
        // URL is given, since a builder holds only one style.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        builder.setWhen(System.currentTimeMillis())
                .setLights(Color.GREEN, 750, 3000)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(alarmSound)
                .setSmallIcon(R.mipmap.cabeicon)
                .setContentText(message);

        // A nonempty vIcon is fetched as the large icon, blocking the thread. Here a failed fetch
        // is not caught, so it propagates out to showNotificationMessage's caller.
        if(vIcon !=null && !vIcon.equals("")){
            builder.setLargeIcon(loadImageForNoti(mContext,vIcon));
        }else {
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.cabeicon));
        }

        if(vImage !=null && !vImage.equals("")){
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(loadImageForNoti(mContext,vImage)));
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Using notificationId rather than a fixed value means each push adds a new notification
        // instead of replacing the last one.
        notificationManager.notify(notificationId, builder.build());
    }


    private void showBigNotification(int notificationId, Bitmap bitmap, NotificationCompat.Builder builder, int
            icon, String title, String message, String timeStamp, PendingIntent resultPendingIntent, Uri alarmSound, String vIcon, String vImage) throws ExecutionException, InterruptedException {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        // Html.fromHtml turns markup in the message into plain text for the summary line, so
        // "<b>New</b> clip" becomes "New clip".
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        builder.setTicker(title).setWhen(0).setAutoCancel(true).setContentTitle(title).setContentIntent(resultPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setStyle(bigPictureStyle)
                .setLights(Color.GREEN, 750, 3000)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(alarmSound)
                .setSmallIcon(R.mipmap.cabeicon)
                .setContentText(message);
        // Follows the same icon rule as the text layout. Here a failed fetch is caught by
        // showNotificationMessage, which then posts the text layout.
        if(vIcon !=null && !vIcon.equals("")){
            builder.setLargeIcon(loadImageForNoti(mContext,vIcon));
        }else {
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.cabeicon));
        }

        // A nonempty vImage replaces the pictureUrl bitmap as the expanded picture.
        if(vImage !=null && !vImage.equals("")){
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(loadImageForNoti(mContext,vImage)));
        }
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Plays the same raw sound as a ringtone, separate from the sound set on the builder or
     * channel, and is called after each posted notification.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + mContext.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
