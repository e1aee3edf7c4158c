/*
 * Runs video downloads on worker threads and announces them as local broadcasts. download()
 * records the video in the static running list and URL map. Its thread then streams the body
 * through saveTo(), renames or deletes the file, clears those entries and sends a final broadcast.
 * Last, it starts the next queued video or stops the service. The queue and the cancel flag are
 * static, so every download and every caller of the static helpers share them.
 */
package com.draverex.caberawit.videodetails.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Formatter;

import com.draverex.caberawit.R;
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.videodetails.VideoDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one video at a time into <external storage>/<app_name>/<title>_<id>.mp4 (written under a
 * temporary name in that folder and renamed only when complete) and reports progress with MESSAGE_PROGRESS broadcasts ("status" is the progress text, "Complete" or
 * "Canceled"). Videos queued while one runs are downloaded after it.
 */
public class DownloadService extends Service {
    /**
     * Ids of the videos being downloaded now.
     */
    public static final List<String> listRunningTask = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Holds the same videos as listRunningTask, but keyed by "" + URL, so a null URL is stored
     * under "null" instead of failing.
     */
    private static final Map<String, VideoResponse.VideoModel> mDownloadingTasks = Collections.synchronizedMap(new HashMap<String, VideoResponse.VideoModel>());
    private static final List<VideoResponse.VideoModel> mQueue = Collections.synchronizedList(new ArrayList<VideoResponse.VideoModel>());
    /**
     * The copy loop on the worker thread reads this flag, hence volatile; cancelTask() sets it and
     * each new download clears it.
     */
    private static volatile boolean mCancelled;

    public static boolean isDownloadRunning(String videoId) {
        return listRunningTask.contains(videoId);
    }

    /**
     * Running downloads keyed by their video URL.
     */
    public static Map<String, VideoResponse.VideoModel> getDownloadingTasksMap() {
        return mDownloadingTasks;
    }

    public static void addInQue(VideoResponse.VideoModel model) {
        if (!isVideoInQue(model)) {
            mQueue.add(model);
        }
    }

    /**
     * Matches by video id, not by object, so a different model for the same video counts as
     * queued. The lock is needed because iterating a synchronized list is not guarded by the list
     * itself.
     */
    public static boolean isVideoInQue(VideoResponse.VideoModel model) {
        synchronized (mQueue) {
            for (VideoResponse.VideoModel queued : mQueue) {
                if (queued.getVId() == model.getVId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stops the running download, which then removes its partial file, and drops the queue.
     */
    public static void cancelTask() {
        mCancelled = true;
        mQueue.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Intents without a "video_details" extra are ignored; START_NOT_STICKY keeps the system from
     * recreating the service after a kill unless start intents are pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getSerializableExtra("video_details") != null) {
            download((VideoResponse.VideoModel) intent.getSerializableExtra("video_details"), intent.getStringExtra("APPLICATION"));
        }
        return START_NOT_STICKY;
    }

    private void download(final VideoResponse.VideoModel model, final String application) {
        final String videoId = String.valueOf(model.getVId());
        // A second start for a video already downloading is dropped, so a repeated request does
        // not begin another copy of it.
        if (listRunningTask.contains(videoId)) {
            return;
        }
        listRunningTask.add(videoId);
        mDownloadingTasks.put("" + model.getVPath(), model);
        // Clears a cancel left over from an earlier download; a cancel issued before this line
        // does not stop the new one.
        mCancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getString(R.string.app_name));
                root.mkdirs();
                File file = new File(root, model.getVTitle() + "_" + model.getVId() + ".mp4");
                File part = new File(root, file.getName() + ".part");
                // Example: for title "Song" and id 42 the bytes go to "Song_42.mp4.part", and only
                // a finished copy is renamed to "Song_42.mp4", so a half-written file is not left
                // under the final name.
                String status = saveTo(part, model, application);
                if (status.equals("Complete") && !part.renameTo(file)) {
                    status = "Canceled";
                }
                if (!status.equals("Complete")) {
                    part.delete();
                }
                // The entries are removed before the final broadcast, so a receiver that calls
                // isDownloadRunning on "Complete" or "Canceled" already sees the video as stopped.
                listRunningTask.remove(videoId);
                mDownloadingTasks.remove("" + model.getVPath());
                // The last broadcast carries 100 and an empty size even when canceled, so
                // receivers must read the outcome from the status.
                sendProgress(model, status, 100, "", application);
                if (!mQueue.isEmpty()) {
                    download(mQueue.remove(0), "");
                } else {
                    stopSelf();
                }
            }
        }).start();
    }

    /**
     * Returns "Complete" only when the whole body was read with no cancel. An HTTP error, a
     * missing body, an I/O error or a cancel all give "Canceled" and leave the partial file for
     * the caller to delete.
     */
    private String saveTo(File file, VideoResponse.VideoModel model, String application) {
        Request request = new Request.Builder().url(model.getVPath()).build();
        try (Response response = TheVideoStatusApp.getAppInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return "Canceled";
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (mCancelled) {
                        return "Canceled";
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: total 2,000,000 and done 16,384 gives 1,638,400 / 2,000,000 = 0
                    // percent. With an unknown length (contentLength -1) the percent stays 0, so
                    // only one "Downloading" broadcast is sent.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Broadcasts only when the whole percent changes, not after every 8 KB buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        sendProgress(model, "Downloading", percent, Formatter.formatShortFileSize(this, done) + " / " + Formatter.formatShortFileSize(this, total), application);
                    }
                }
            }
            return mCancelled ? "Canceled" : "Complete";
        } catch (IOException e) {
            return "Canceled";
        }
    }

    private void sendProgress(VideoResponse.VideoModel model, String status, int percent, String fileSize, String application) {
        Intent intent = new Intent(VideoDetailsActivity.MESSAGE_PROGRESS);
        intent.putExtra("v_id", model.getVId());
        intent.putExtra("v_title", model.getVTitle());
        intent.putExtra("status", status);
        intent.putExtra("download", percent);
        intent.putExtra("filesize", fileSize);
        intent.putExtra("Application", application);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
