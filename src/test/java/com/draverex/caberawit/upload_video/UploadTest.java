/*
 * Robolectric tests of UploadActivity from the main menu through to the server. openUpload empties
 * MainActivity's static category and language lists, starts MainActivity and waits for its
 * Categories tab to refill them, then opens Upload. The spinners and the pre-upload checks read
 * those same static lists, so a test that clears one changes what an upload accepts. Pickers are
 * answered through the shadow activity: pickVideo answers the document picker, and pickThumbnail
 * answers the image chooser after granting storage permission. Test files go into public storage
 * folders, and server.uploads() from AppTest lists what the server stored. click idles the main
 * looper after every click.
 */
package com.draverex.caberawit.upload_video;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.draverex.caberawit.AppTest;
import com.draverex.caberawit.R;
import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.category.model.CategoryResponse;
import com.draverex.caberawit.utils.Constants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upload from the main menu's "Upload video": spinners from the Categories tab's lists, the video
 * and thumbnail pickers, the multipart upload and the checks before it.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends AppTest {

    @Test
    public void spinnersListServerLanguagesAndCategories() throws Exception {
        UploadActivity upload = openUpload();
        // The spinners list the server's languages and categories in the order they arrive.
        assertEquals(Arrays.asList("Hindi", "English", "Punjabi"), rows(upload.findViewById(R.id.aUpload_spLanguage)));
        assertEquals(Arrays.asList("Love", "Funny", "Devotional", "Sad"), rows(upload.findViewById(R.id.aUpload_spCategory)));
    }

    @Test
    public void pickersShowChosenFileNames() throws Exception {
        UploadActivity upload = openUpload();
        TextView videoName = upload.findViewById(R.id.aUpload_lblFileName);
        // A single pick comes back as the result's data URI, and the label shows its file name.
        pickVideo(upload, new Intent().setData(Uri.fromFile(file("first.mp4", 1000))));
        assertEquals("first.mp4", videoName.getText().toString());

        // A multiple pick comes back as ClipData; the last video is the one kept.
        ClipData clips = new ClipData("videos", new String[]{"video/mp4"}, new ClipData.Item(Uri.fromFile(file("one.mp4", 1000))));
        clips.addItem(new ClipData.Item(Uri.fromFile(file("two.mp4", 1000))));
        Intent multiple = new Intent();
        multiple.setClipData(clips);
        pickVideo(upload, multiple);
        assertEquals("two.mp4", videoName.getText().toString());

        // The thumbnail picker opens only once storage access is granted.
        click(upload, R.id.aUpload_flSelectImage);
        ShadowActivity.PermissionsRequest request = shadowOf(upload).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(upload).clearNextStartedActivities(); // the system's permission dialog
        // When permission is denied, the enable_permission message appears and no chooser is
        // started.
        upload.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(showsText(upload, upload.getString(R.string.enable_permission)));
        assertNull(shadowOf(upload).getNextStartedActivityForResult());

        // Once permission is granted and the result is delivered again, the chooser starts;
        // answering it with a PNG shows that file's name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        upload.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(thumbnail("cover.png"))));
        assertEquals("cover.png", ((TextView) upload.findViewById(R.id.aUpload_lblThumbnailName)).getText().toString());
    }

    @Test
    public void uploadSendsTheFormAndCloses() throws Exception {
        UploadActivity upload = openUpload();
        ((Spinner) upload.findViewById(R.id.aUpload_spLanguage)).setSelection(1);
        ((Spinner) upload.findViewById(R.id.aUpload_spCategory)).setSelection(1);
        ((EditText) upload.findViewById(R.id.aUpload_edtVideoTitle)).setText("  Rooftop Kite Festival ");
        // 1572864 bytes is 1.5 × 1048576, which the upload reports as "1.5 MB" in u_video_size.
        pickVideo(upload, new Intent().setData(Uri.fromFile(file("kites.mp4", 1572864))));
        pickThumbnail(upload, thumbnail("kites.png"));

        click(upload, R.id.aUpload_llVideoUpload);
        // The screen finishes only after the server accepts the upload.
        waitUntil(upload::isFinishing);

        assertEquals("Video uploaded successfully", ShadowToast.getTextOfLatestToast());
        JsonObject stored = null;
        // Keeps the last entry with this title. The title was typed with surrounding spaces, so a
        // match shows it was trimmed before sending.
        for (JsonObject entry : server.uploads()) {
            if (entry.get("u_video_title").getAsString().equals("Rooftop Kite Festival")) {
                stored = entry;
            }
        }
        // Selection 1 in the language spinner is "English", the second of Hindi, English and
        // Punjabi; the second category, Funny, is sent as the number 2.
        assertEquals("English", stored.get("u_video_language").getAsString());
        assertEquals(2, stored.get("u_video_category").getAsInt());
        assertEquals("1.5 MB", stored.get("u_video_size").getAsString());
        assertEquals("kites.mp4", stored.get("video_file").getAsString());
        assertEquals(1572864, stored.get("video_file_bytes").getAsInt());
        // The thumbnail sent is ImageCompress's JPEG copy in the cache folder, not the picked PNG.
        File compressed = new File(upload.getCacheDir(), "compressed_kites.jpg");
        assertEquals(compressed.getName(), stored.get("img_file").getAsString());
        assertEquals(compressed.length(), stored.get("img_file_bytes").getAsLong());
        // The 1200-pixel-wide picture comes back 600 pixels wide.
        assertEquals(600, BitmapFactory.decodeFile(compressed.getPath()).getWidth());
    }

    @Test
    public void checksStopTheUploadWithTheirMessages() throws Exception {
        UploadActivity upload = openUpload();
        EditText title = upload.findViewById(R.id.aUpload_edtVideoTitle);
        // A title made only of spaces is rejected with a field error, and nothing is sent.
        title.setText("   ");
        click(upload, R.id.aUpload_llVideoUpload);
        assertEquals(upload.getString(R.string.invalid_title), title.getError().toString());

        // No video, then a video but no thumbnail: the same snack each time.
        title.setText("Monsoon Chai Moments");
        String snack = upload.getString(R.string.upload_thumbnail_video);
        // A valid title clears the field error, but with no video the snack appears; after five
        // idle seconds it has gone.
        click(upload, R.id.aUpload_llVideoUpload);
        assertNull(title.getError());
        assertTrue(showsText(upload, snack));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(showsText(upload, snack));
        pickVideo(upload, new Intent().setData(Uri.fromFile(file("chai.mp4", 1000))));
        click(upload, R.id.aUpload_llVideoUpload);
        assertTrue(showsText(upload, snack));

        pickThumbnail(upload, thumbnail("chai.png"));
        // This file is one byte over UPLOAD_FILE_SIZE megabytes, so the size toast appears.
        pickVideo(upload, new Intent().setData(Uri.fromFile(file("big.mp4", Constants.UPLOAD_FILE_SIZE * 1024 * 1024 + 1))));
        click(upload, R.id.aUpload_llVideoUpload);
        assertEquals(upload.getString(R.string.not_exceed_more_mb), ShadowToast.getTextOfLatestToast());

        // The categories are copied so they can be restored. big.mp4 stays picked, yet the
        // empty-list toasts appear, so the category and language checks run before the size check.
        List<CategoryResponse.Category> categories = new ArrayList<>(MainActivity.mCategoryResponsesList);
        MainActivity.mCategoryResponsesList.clear();
        click(upload, R.id.aUpload_llVideoUpload);
        assertEquals(upload.getString(R.string.invalid_category), ShadowToast.getTextOfLatestToast());
        MainActivity.mCategoryResponsesList.addAll(categories);
        MainActivity.mLanguageResponsesList.clear();
        click(upload, R.id.aUpload_llVideoUpload);
        assertEquals(upload.getString(R.string.invalid_language), ShadowToast.getTextOfLatestToast());
        // None of these failed checks closes the screen.
        assertFalse(upload.isFinishing());
    }

    @Test
    public void noNetworkServerRefusalAndServerErrorKeepTheScreen() throws Exception {
        UploadActivity upload = openUpload();
        ((EditText) upload.findViewById(R.id.aUpload_edtVideoTitle)).setText("Pehla Pyaar");
        pickVideo(upload, new Intent().setData(Uri.fromFile(file("again.mp4", 1000))));
        pickThumbnail(upload, thumbnail("again.png"));
        // The count before the refused attempt shows that the refusal stores nothing.
        int uploads = server.uploads().size();

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline click.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no network, the click stops at the no-internet toast.
        click(upload, R.id.aUpload_llVideoUpload);
        assertEquals(upload.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(upload, R.id.aUpload_llVideoUpload);
        // The server already has a video titled "Pehla Pyaar", so it refuses the upload. Its
        // message is shown, the loader hides and the screen stays open.
        String refusal = "A video titled \"Pehla Pyaar\" already exists";
        waitUntil(() -> showsText(upload, refusal));
        assertEquals(View.GONE, upload.findViewById(R.id.loader).getVisibility());
        assertFalse(upload.isFinishing());
        assertEquals(uploads, server.uploads().size());

        // An HTTP error, with no answer to read.
        click(failFromNowOn(upload), R.id.aUpload_llVideoUpload);
        waitUntil(() -> showsText(upload, "Something went wrong"));
        assertEquals(View.GONE, upload.findViewById(R.id.loader).getVisibility());
        assertFalse(upload.isFinishing());
    }

    /** Starts the main screen, lets its Categories tab load the lists and opens Upload from the menu. */
    private static UploadActivity openUpload() throws Exception {
        // Emptying both lists first means the wait below can pass only once the new MainActivity
        // has loaded them again.
        MainActivity.mCategoryResponsesList.clear();
        MainActivity.mLanguageResponsesList.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !MainActivity.mCategoryResponsesList.isEmpty());
        shadowOf(main).clickMenuItem(R.id.main_upload);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UploadActivity.class, next).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Lets ButterKnife's debouncing listener accept the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the video box and answers the picker it opens with the given result. */
    private static void pickVideo(Activity upload, Intent result) {
        click(upload, R.id.aUpload_flSelectVideo);
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        // The video box must open the document picker; the reply is then delivered as that
        // request's result.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    private static void pickThumbnail(Activity upload, File image) {
        // Granting permission first makes the tap go straight to the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(upload, R.id.aUpload_flSelectImage);
        ShadowActivity.IntentForResult chooser = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /**
     * Writes a file of exactly the requested size under the public Movies folder without writing
     * any content; an existing file with the same name is overwritten.
     */
    private static File file(String name, long bytes) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        return file;
    }

    /** A real picture larger than ImageCompress's limit, so it is scaled down. */
    private static File thumbnail(String name) throws Exception {
        // A 1200×800 magenta picture saved as a PNG under the public Pictures folder.
        Bitmap bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Builds each spinner row with getView and no recycled view, then reads its text.
     */
    private static List<String> rows(Spinner spinner) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            rows.add(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString());
        }
        return rows;
    }

    /**
     * Idles the main looper first so that posted snackbars and dialogs are on screen before the
     * whole window is searched for the text.
     */
    private static boolean showsText(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return findByText(activity.getWindow().getDecorView(), text) != null;
    }
}
