/*
 * Lets the user pick an MP4 video and a thumbnail image, choose a language and a category, enter a
 * title, and send it all as one multipart request. Picker results arrive in onActivityResult and
 * are held in mVideoPath and mFileFullPath. The upload button checks the title, both static lists
 * on MainActivity, both paths and the video size, in that order, and then builds the body.
 * doUploadVideo posts the body and routes the reply to onUploadSuccess or apiError. Picking a
 * thumbnail first needs the storage write permission, which is requested on demand.
 */
package com.draverex.caberawit.upload_video;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.utils.Constants;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.utils.PathUtil;
import com.draverex.caberawit.widget.BaseResponse;
import com.draverex.caberawit.widget.BaseView;
import com.draverex.caberawit.widget.ImageCompress;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadActivity extends BaseActivity implements BaseView {

    /**
     * SELECT_VIDEOS and SELECT_VIDEOS_KITKAT are both 1, so the result of either video picker is
     * handled by the single SELECT_VIDEOS check in onActivityResult.
     */
    private static final int SELECT_VIDEOS = 1;
    private static final int SELECT_VIDEOS_KITKAT = 1;
    private static final int REQUEST_PERMISSIONS_GALLERY = 102;
    /**
     * This request code is matched in onRequestPermissionsResult to open the image picker once the
     * user grants access.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;
    private static final int PICK_IMAGE_REQUEST = 104;
    private List<String> selectedVideos;
    /**
     * This is the local path of the video to upload, and it stays null until a video pick
     * succeeds.
     */
    String mVideoPath;
    /**
     * This is the local path of the chosen thumbnail, resolved by PathUtil, and it stays null
     * until an image pick succeeds.
     */
    private String mFileFullPath;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.aUpload_edtVideoTitle)
    EditText mAUploadEdtVideoTitle;
    @BindView(R.id.aUpload_spLanguage)
    Spinner mAUploadSpLanguage;
    @BindView(R.id.aUpload_flSelectVideo)
    FrameLayout mAUploadFlSelectVideo;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.aUpload_rlMainView)
    RelativeLayout mAUploadRlMainView;
    @BindView(R.id.aUpload_lblFileName)
    TextView mAUploadLblFileName;
    @BindView(R.id.aUpload_lblThumbnailName)
    TextView mAUploadLblThumbnailName;
    @BindView(R.id.aUpload_spCategory)
    Spinner mAUploadSpCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        ButterKnife.bind(this);
        setToolbar(mToolbar, getString(R.string.upload_video));
        // Both adapters wrap the static lists on MainActivity, so spinner position i is entry i of
        // the same list that the upload step indexes.
        LanguageAdapter languageAdapter = new LanguageAdapter(this, MainActivity.mLanguageResponsesList);
        mAUploadSpLanguage.setAdapter(languageAdapter);
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, MainActivity.mCategoryResponsesList);
        mAUploadSpCategory.setAdapter(categoryAdapter);
    }

    @Override
    public void showLoader(int message) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void noInternetConnection() {
        hideLoader();
        showSnack(mAUploadRlMainView, getString(R.string.error_network_no_internet));
    }

    /**
     * Each failure reported by doUploadVideo ends here, which drops the loader and shows the
     * message in a snackbar.
     */
    @Override
    public void apiError(int apiType, String message) {
        hideLoader();
        showSnack(mAUploadRlMainView, message);
    }

    /**
     * Hides the loader, shows the server's message and closes this screen.
     */
    public void onUploadSuccess(BaseResponse response) {
        hideLoader();
        showToast(response.getMessage());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == SELECT_VIDEOS) {
            // A cancelled picker returns a result other than RESULT_OK, which leaves the previous
            // selection untouched.
            if (resultCode == RESULT_OK) {
                selectedVideos = getSelectedVideos(requestCode, data);
                // the last selected video is the one that gets uploaded
                for (int i = 0; i < selectedVideos.size(); i++) {
                    mVideoPath = selectedVideos.get(i);
                }
                File file = new File(mVideoPath);
                mAUploadLblFileName.setText(file.getName());
            }
        } else if (requestCode == PICK_IMAGE_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Turns the content Uri into a file path so that the image can later be compressed
                // and read as a File.
                mFileFullPath = PathUtil.getPath(getApplicationContext(), data.getData());
                File file = new File(mFileFullPath);
                mAUploadLblThumbnailName.setText(file.getName());
            }
        }
    }

    /**
     * A multi-select picker returns each choice in ClipData, while a single choice comes back as
     * the intent's data Uri. Either way, each Uri becomes a path through getPath. requestCode is
     * not read here.
     */
    private List<String> getSelectedVideos(int requestCode, Intent data) {
        List<String> openLocalVideos = new ArrayList<>();
        ClipData clipData = data.getClipData();
        String videoPath;

        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item videoItem = clipData.getItemAt(i);
                videoPath = getPath(this, videoItem.getUri());
                openLocalVideos.add(videoPath);
            }
        } else {
            videoPath = getPath(this, data.getData());
            openLocalVideos.add(videoPath);
        }

        return openLocalVideos;
    }

    @OnClick({R.id.aUpload_flSelectImage, R.id.aUpload_flSelectVideo, R.id.aUpload_llVideoUpload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aUpload_flSelectVideo:
                // Before KitKat the generic content chooser is used; from KitKat on, the document
                // picker is used, limited to openable items. Both accept several videos filtered
                // to video/mp4.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), SELECT_VIDEOS);
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setType("video/mp4");
                    startActivityForResult(intent, SELECT_VIDEOS_KITKAT);
                }
                break;
            case R.id.aUpload_llVideoUpload:
                // The first failed check returns with a message, so nothing is sent unless the
                // title, both lists, both paths and the size limit all pass.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                    mAUploadEdtVideoTitle.setError(null);
                    if(isTrimmedEmpty(mAUploadEdtVideoTitle.getText().toString().trim())) {
                        mAUploadEdtVideoTitle.requestFocus();
                        mAUploadEdtVideoTitle.setError(getString(R.string.invalid_title));
                        return;
                    }
                    if(MainActivity.mLanguageResponsesList == null || MainActivity.mLanguageResponsesList.size() == 0) {
                        showToast(getString(R.string.invalid_language));
                        return;
                    }
                    if(MainActivity.mCategoryResponsesList == null || MainActivity.mCategoryResponsesList.size() == 0) {
                        showToast(getString(R.string.invalid_category));
                        return;
                    }
                    UploadRequest uploadRequest =  new UploadRequest();
                    // The selected spinner position indexes the same static list that backs each
                    // adapter. The language is sent by its name and the category by its id.
                    uploadRequest.setVLanguage(MainActivity.mLanguageResponsesList.get(mAUploadSpLanguage.getSelectedItemPosition()).getLName());
                    uploadRequest.setVCategory(MainActivity.mCategoryResponsesList.get(mAUploadSpCategory.getSelectedItemPosition()).getCId());
                    uploadRequest.setVTitle(mAUploadEdtVideoTitle.getText().toString().trim());
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    // A video and a thumbnail are both required, and if either is missing one
                    // combined message is shown.
                    if (isTrimmedEmpty(mVideoPath) || isTrimmedEmpty(mFileFullPath)) {
                        showSnack(mAUploadRlMainView, getString(R.string.upload_thumbnail_video));
                        return;
                    }

                    File videoFile = new File(mVideoPath);
                    // A video over the configured limit stops the upload here, before the size
                    // string, the JSON part and the thumbnail are prepared.
                    if (checkIfLessThen5MB(videoFile.getPath())) {
                        RequestBody reqVideo = RequestBody.create(MediaType.parse("video/*"), videoFile);
                        builder.addPart(MultipartBody.Part.createFormData("video_file", videoFile.getName(), reqVideo));
                    } else {
                        showToast(getString(R.string.not_exceed_more_mb));
                        return;
                    }

                    uploadRequest.setVSize(getFileSizeInMB(videoFile.getPath()));
                    // The metadata travels as one JSON string in the "upload_data" field,
                    // alongside the "video_file" and "img_file" file parts.
                    builder.addFormDataPart("upload_data", TheVideoStatusApp.getAppInstance().getGson().toJson(uploadRequest));
                    builder.setType(MultipartBody.FORM);
                    // compressImage returns the path of a compressed copy, and that copy rather
                    // than the picked file is uploaded as the thumbnail.
                    File coverFile = new File(ImageCompress.compressImage(mFileFullPath));
                    RequestBody reqImage = RequestBody.create(MediaType.parse("image/*"), coverFile);
                    builder.addPart(MultipartBody.Part.createFormData("img_file", coverFile.getName(), reqImage));
                    hideKeyboard(mAUploadEdtVideoTitle);
                    doUploadVideo(builder.build());

                } else {
                    showToast(getString(R.string.error_network_no_internet));
                }
                break;
            case R.id.aUpload_flSelectImage:
                // Without the storage write permission the permission is requested, and the picker
                // then opens from onRequestPermissionsResult once it is granted.
                if (checkPermission()) {
                    selectGallery();
                } else {
                    requestPermission();
                }
                break;

        }
    }

    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only one permission is requested, so its result is the first entry. An empty
                // results array counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectGallery();
                } else {
                    showSnack(mAUploadRlMainView, getString(R.string.enable_permission));
                }
                break;
        }
    }

    private void selectGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // Up to Marshmallow the generic content chooser is used, and later versions use the
        // document picker restricted to openable images. Both results arrive under
        // PICK_IMAGE_REQUEST.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image_gallery)), PICK_IMAGE_REQUEST);
    }

    private boolean checkIfLessThen5MB(String filePath) {
        File file = new File(filePath);
        // Dividing by 1024 twice turns bytes into megabytes; for 3,145,728 bytes this gives 3.0. A
        // size equal to Constants.UPLOAD_FILE_SIZE still passes, because only a larger size
        // returns false.
        double sizeInMb = (file.length() / 1024.0) / 1024.0;
        if (sizeInMb > Constants.UPLOAD_FILE_SIZE) {
            return false;
        }
        return true;
    }


    /**
     * The base-1024 logarithm of the byte count, truncated, picks the unit, and the count is
     * divided by 1024 to that power. For 1,572,864 bytes the logarithm is about 2.06, giving 2 and
     * "1.5 MB"; 500 bytes gives 0 and "500 B".
     */
    public String getFileSizeInMB(String filePath) {
        File file = new File(filePath);
        long mFileSize = file.length();

        // A missing or empty file has length 0, which returns "0" before the logarithm is taken.
        if (mFileSize <= 0)
            return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(mFileSize) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(mFileSize / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public void doUploadVideo(MultipartBody multipartBody) {
        // The network is checked here as well, so a call made without a connection goes to
        // noInternetConnection instead of being sent.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            showLoader(R.string.please_wait);
            // enqueue runs the call in the background, and on Android Retrofit delivers these
            // callbacks on the main thread, so they can update views.
            mRestApis.uploadVideo(multipartBody).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    // A response with a null body, such as on an HTTP error, is an error too.
                    if (response.body() != null) {
                        // A false status means the server refused the upload, and its own message
                        // is shown as the error.
                        if (response.body().getStatus()) {
                            onUploadSuccess(response.body());
                        } else {
                            apiError(103, response.body().getMessage());
                        }
                    } else {
                        apiError(103, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // A call that fails without any response shows a generic client error rather
                    // than the exception's text.
                    apiError(103, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }
}
