/*
 * Shows one video with its player, title, view count and related videos, and lets the user save it
 * to a folder named after the app on external storage and share it to other apps. The video
 * arrives as a serializable extra. onCreate binds the views, starts the related-video request and
 * registers a local receiver that follows download broadcasts for the matching id and title. The
 * download and share buttons check the storage permission and may show an interstitial first; then
 * they either start DownloadService or send the saved file through a FileProvider URI. The fields
 * file, mVideoComplete and myList hold the saved-file state: onResume rebuilds them from the
 * folder and the receiver updates them when a download finishes, while player events send a view
 * request and add a history row.
 */
package com.draverex.caberawit.videodetails;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.kennyc.bottomsheet.menu.BottomSheetMenu;
import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.PrivacyPolicyActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;
import com.draverex.caberawit.TheVideoStatusApp;
import com.draverex.caberawit.api.ViewRequest;
import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.dbhelper.DatabaseHelper;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.utils.NetworkUtils;
import com.draverex.caberawit.utils.RecyclerItemClickListener;
import com.draverex.caberawit.videodetails.model.RelatedVideoRequest;
import com.draverex.caberawit.videodetails.model.ReportRequest;
import com.draverex.caberawit.videodetails.service.DownloadService;
import com.draverex.caberawit.widget.BaseResponse;
import com.draverex.caberawit.widget.BaseView;
import com.draverex.caberawit.widget.JZExoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class VideoDetailsActivity extends BaseActivity implements BaseView, RewardedVideoAdListener {

    /**
     * Action the progress receiver is registered for. Progress, completion and cancel updates
     * reach this screen only when sent with this action and with v_id and v_title extras that
     * match the shown video.
     */
    public static final String MESSAGE_PROGRESS = "message_progress";
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult acts only on
     * results that carry it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Player in this layout, looked up by id in onCreate rather than bound; onNewIntent sets it up
     * again for a new video.
     */
    JZVideoPlayerStandard jzVideoPlayerStandard;
    /**
     * Registered for the accelerometer in onResume and removed in onPause, so it only gets sensor
     * events while the screen is in front.
     */
    JZVideoPlayer.JZAutoFullscreenListener sensorEventListener;
    SensorManager sensorManager;
    @BindView(R.id.aDetails_llMainView)
    RelativeLayout mADetailsLlMainView;
    @BindView(R.id.aDetails_scrollContainer)
    ScrollView mADetailsScrollContainer;
    @BindView(R.id.aDetails_llScrollContainer)
    LinearLayout mADetailsLlScrollContainer;
    @BindView(R.id.aDetails_txtVideoTitleDetails)
    TextView mADetailsTxtVideoTitleDetails;
    @BindView(R.id.aDetails_txtCategoryAndViewCountDetails)
    TextView mADetailsTxtCategoryAndViewCountDetails;
    @BindView(R.id.aDetails_llDownloadView)
    LinearLayout mADetailsLlDownloadView;

    @BindView(R.id.aDetails_ivDownloadVideoDetails)
    ImageView mADetailsIvDownloadVideoDetails;
    @BindView(R.id.aDetails_ivShareWhatsapp)
    ImageView mADetailsIvShareWhatsapp;
    @BindView(R.id.aDetails_llMenuView)
    LinearLayout mADetailsLlMenuView;

    @BindView(R.id.aDetails_llProgress)
    LinearLayout mADetailsLlProgress;
    @BindView(R.id.aDetails_txtDownloadingTextDetails)
    TextView mADetailsTxtDownloadingTextDetails;
    @BindView(R.id.progressBarDownloadNumber)
    NumberProgressBar mProgressBarDownloadNumber;

    @BindView(R.id.aDetails_rvRelatedList)
    RecyclerView mADetailsRvRelatedList;
    @BindView(R.id.btnErrorRetry)
    Button mBtnErrorRetry;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.llShare)
    LinearLayout mLayoutShare;
    @BindView(R.id.progressBarRelated)
    ProgressBar mProgressBarRelated;

    int mCount = 1;
    /**
     * Backing list of the related adapter. onRelatedVideoListSuccess clears and refills this same
     * instance, and the item click reads it by position.
     */
    ArrayList<VideoResponse.VideoModel> mVideoModelsList;
    VideoResponse.VideoModel mVideoModel;
    RelatedVideoAdapter mRelatedVideoAdapter;
    AdRequest adRequest;
    /**
     * Package of the app whose button last asked for storage permission, so
     * onRequestPermissionsResult can resume the same flow; the plain download button sets it to
     * empty.
     */
    String mApplication;
    File videoFilePath;
    /**
     * Saved file of the current video once known. startDownload and onResume set it and a cancel
     * replaces it; the share paths test it for null and compare its name with title_id.mp4.
     */
    private File file;
    /**
     * True once the current video's file is known to be on disk, either from onResume's folder
     * scan or from a Complete broadcast; it decides between downloading and opening or sharing.
     */
    boolean mVideoComplete;
    DatabaseHelper myDb;
    Typeface custom_font;
    /**
     * Folder named after the app at the root of external storage, where downloads are looked for
     * and written.
     */
    File mRoot;
    /**
     * One service intent reused for each download. startDownload overwrites its extras before each
     * start, and the cancel button stops the service through it.
     */
    Intent intent;
    /**
     * Names of the files found in mRoot. It is rebuilt on each resume and extended when a download
     * completes, so the share buttons can confirm the file exists.
     */
    private List<String> myList;
    private RewardedVideoAd mRewardedVideoAd;
    private InterstitialAd mInterstitial;
    /**
     * Preferences of this activity, holding the tour flag, the open counter and the rate flag.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Number of times this screen has been created; onCreate increments it and saves it.
     */
    private int totalCount;
    /**
     * Keeps the progress row, the download icon and the saved-file state in step with the download
     * updates for the shown video.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without a nonzero id or a title are dropped; getIntExtra falls back to 0,
            // so an id of 0 counts as missing.
            if (intent.getIntExtra("v_id", 0) != 0 && intent.getStringExtra("v_title") != null && mVideoModel != null) {
                // Both title and id must match the shown video, so updates for another download
                // leave this screen untouched.
                if (mVideoModel.getVTitle().equals(intent.getStringExtra("v_title")) && mVideoModel.getVId() == intent.getIntExtra("v_id", 0)) {

                    if (intent.getAction() != null && intent.getAction().equals(MESSAGE_PROGRESS)) {
                        // The status extra picks one of three cases: Complete, Canceled, or any
                        // other value, which is handled as a progress step.
                        if (intent.getStringExtra("status").equals("Complete")) {
                            mADetailsLlProgress.setVisibility(View.GONE);
                            mADetailsLlDownloadView.setVisibility(View.VISIBLE);
                            mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_complete);
                            mVideoComplete = true;
                            mRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // The name has the form title_id.mp4: for title Sunset and id 12
                                // it is Sunset_12.mp4. startDownload, onResume and the share paths
                                // use the same form, so they all agree on one file.
                                videoFilePath = new File(mRoot, intent.getStringExtra("v_title") + "_" + intent.getIntExtra("v_id", 0) + ".mp4");
                                new SingleMediaScanner(getApplicationContext(), videoFilePath);
                                // On KitKat and later the file is passed to SingleMediaScanner and
                                // a scan request for the whole folder is broadcast; older releases
                                // broadcast a media-mounted intent for the folder instead.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name))));
                            } else {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                                        Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name))));
                            }

                            // Adding the name now lets the WhatsApp button find the file before
                            // the next onResume rescans the folder; a null list is created first.
                            if (myList != null) {
                                myList.add(intent.getStringExtra("v_title") + "_" + intent.getIntExtra("v_id", 0) + ".mp4");
                            } else {
                                myList = new ArrayList<>();
                                myList.add(intent.getStringExtra("v_title") + "_" + intent.getIntExtra("v_id", 0) + ".mp4");
                            }

                            // A download row is written only when the category and title are
                            // non-blank and checkIsDownloaded reports no row for this id, category
                            // and title, so repeated completions add nothing.
                            if (mVideoModel != null && !BaseActivity.isTrimmedEmpty(mVideoModel.getVCategory())
                                    && !BaseActivity.isTrimmedEmpty(mVideoModel.getVTitle())) {
                                boolean hasRow = myDb.checkIsDownloaded(String.valueOf(mVideoModel.getVId()), mVideoModel.getVCategory(), mVideoModel.getVTitle());

                                if (!hasRow) {
                                    myDb.insertDownload(mVideoModel);
                                }
                            }

                            if (!BaseActivity.isTrimmedEmpty(intent.getStringExtra("Application"))) {
                                // mCount starts at 1, so each completed download that carries an
                                // "Application" extra takes it to 2, resets it to 1 and shares.
                                mCount++;
                                if (mCount == 2) {
                                    mCount = 1;
                                    SharingToSocialMedia(intent.getStringExtra("Application"));
                                }
                            }

                        } else if (intent.getStringExtra("status").equals("Canceled")) {
                            // A cancel puts the download button back at zero progress and replaces
                            // file, so the canceled target is no longer held.
                            file = new File("", "");
                            mADetailsLlProgress.setVisibility(View.GONE);
                            mADetailsLlDownloadView.setVisibility(View.VISIBLE);
                            mProgressBarDownloadNumber.setProgress(0);
                        } else {
                            // Any other status is a progress step: the row is shown, the download
                            // extra becomes the bar's progress, and the label shows the
                            // downloading text followed by the filesize extra.
                            mADetailsLlProgress.setVisibility(View.VISIBLE);
                            mADetailsLlDownloadView.setVisibility(View.GONE);
                            mProgressBarDownloadNumber.setProgress(intent.getIntExtra("download", 0));
                            mADetailsTxtDownloadingTextDetails.setText(String.format("%s %s", getString(R.string.downloading), intent.getStringExtra("filesize")));
                        }
                    }
                }
            }
        }
    };
    private boolean mRateCheck = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark status bar colour is applied only from Lollipop on, the first release that has
        // setStatusBarColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.background_dark));
        }
        setContentView(R.layout.activity_video_details);
        // Binding must happen before any use of the bound views, including startTourGuide, which
        // points at them.
        ButterKnife.bind(this);
        intent = new Intent(this, DownloadService.class);
        myDb = new DatabaseHelper(this);
        custom_font = Typeface.createFromAsset(getAssets(), "quicksand.otf");
        firebaseAnalytics.setCurrentScreen(this, getResources().getString(R.string.video_details), null /* class override */);
        // Sets a VM policy built with no detections enabled, replacing the one in effect for the
        // process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        mInterstitial = new InterstitialAd(this);
        // getPreferences stores under a file named for this activity. The counter goes up by one
        // on each create: a stored 4 becomes 5.
        prefs = getPreferences(MODE_PRIVATE);
        editor = prefs.edit();

        mRateCheck = prefs.getBoolean("rateus", false);
        totalCount = prefs.getInt("counter", 0);
        totalCount = totalCount + 1;
        editor.putInt("counter", totalCount);
        editor.apply();
        // Runs after prefs and editor are ready, since the tour reads and writes its guide flag
        // there.
        startTourGuide();

        myList = new ArrayList<>();
        // An empty model is kept when neither extra is present; pass_video_data is used when both
        // are present.
        mVideoModel = new VideoResponse.VideoModel();

        if (getIntent().getSerializableExtra("pass_video_data") != null) {
            mVideoModel = (VideoResponse.VideoModel) getIntent().getSerializableExtra("pass_video_data");
        } else if (getIntent().getSerializableExtra("noti_video_data") != null) {
            mVideoModel = (VideoResponse.VideoModel) getIntent().getSerializableExtra("noti_video_data");
        }

        // Root folder for downloads. mkdir creates only the last level and is skipped when the
        // folder already exists.
        mRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));

        if (!mRoot.exists() && !mRoot.isDirectory()) {
            mRoot.mkdir();
        }

        mADetailsRvRelatedList.smoothScrollToPosition(0);
        adRequest = new AdRequest.Builder().build();

        jzVideoPlayerStandard = findViewById(R.id.videoplayer);
        mADetailsTxtVideoTitleDetails.setText(mVideoModel.getVTitle());
        mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%s views", mVideoModel.getVView()));
        // Joining with empty text turns a null path into the text null instead of passing null to
        // the player; the thumbnail URL below is built the same way.
        jzVideoPlayerStandard.setUp("" + mVideoModel.getVPath(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");

        loadImage(this, jzVideoPlayerStandard.thumbImageView, "" + mVideoModel.getVThumbnail(), R.drawable.loadpic, R.drawable.loadpic);

        // The user-action handler is set through a static method, so it is not tied to this player
        // instance.
        JZVideoPlayer.setJzUserAction(new MyUserActionStandard());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();

        // Registering here, before any download is started from this screen, lets progress for
        // this video show at once.
        registerReceiver();
        // If the service is already downloading this id, the progress row is shown now and later
        // broadcasts fill it in.
        if (DownloadService.isDownloadRunning(String.valueOf(mVideoModel.getVId()))) {
            mADetailsLlProgress.setVisibility(View.VISIBLE);
        }

        mVideoModelsList = new ArrayList<>();
        // The request is asynchronous. The adapter is created on the next line, before the
        // Retrofit callback can run on the main thread, and onRelatedVideoListSuccess attaches it.
        doRelatedVideo(new RelatedVideoRequest(mVideoModel.getVId()));
        mRelatedVideoAdapter = new RelatedVideoAdapter(this, mVideoModelsList);
        // Tapping a related item finishes this screen and opens a new one for the chosen model;
        // with no network it only shows a toast.
        mADetailsRvRelatedList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                    Intent intent = new Intent(VideoDetailsActivity.this, VideoDetailsActivity.class);
                    intent.putExtra("pass_video_data", mVideoModelsList.get(position));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    finish();
                    startActivity(intent);
                } else {
                    showToast(getString(R.string.no_internet_connection));
                }
            }
        }));

        mADetailsRvRelatedList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without a player are ignored. When a row whose player holds the media now
                // playing scrolls off, all playback is released, unless the current player is full
                // screen.
                JZVideoPlayer videoPlayer = view.findViewById(R.id.videoplayer);
                if (videoPlayer == null) return;

                if (JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                    JZVideoPlayer jzVideoPlayer = JZVideoPlayerManager.getCurrentJzvd();
                    if (jzVideoPlayer != null && jzVideoPlayer.currentScreen != JZVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }
        });

        // The banner is built in code and is added only when a banner unit id came from the splash
        // screen.
        if (!SplashActivity.mBannerId.equals("")) {
            RelativeLayout adMobLayout = findViewById(R.id.adMobView);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(SplashActivity.mBannerId);
            adMobLayout.addView(adView);
            adView.loadAd(adRequest);
        }

        // The rewarded ad instance is kept so that onPause can pause it along with the activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // Portrait shows the details, the list and the menu. Landscape hides them and stretches
        // the player to fill its parent. Both branches call goOnPlayOnPause.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mADetailsLlScrollContainer.setVisibility(View.VISIBLE);
            mADetailsScrollContainer.setVisibility(View.VISIBLE);
            mADetailsLlMenuView.setVisibility(View.VISIBLE);
            JZVideoPlayer.goOnPlayOnPause();
        } else {
            mADetailsLlScrollContainer.setVisibility(View.GONE);
            mADetailsScrollContainer.setVisibility(View.GONE);
            mADetailsLlMenuView.setVisibility(View.GONE);
            JZVideoPlayer.goOnPlayOnPause();
            jzVideoPlayerStandard.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            jzVideoPlayerStandard.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            jzVideoPlayerStandard.requestLayout();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only a notification extra replaces the video here. The header texts, the player and the
        // thumbnail are refreshed, while the related list, the download icon and file stay as they
        // were.
        if (intent.getSerializableExtra("noti_video_data") != null) {
            mVideoModel = (VideoResponse.VideoModel) intent.getSerializableExtra("noti_video_data");
            mADetailsTxtVideoTitleDetails.setText(mVideoModel.getVTitle());
            mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%s views", mVideoModel.getVView()));
            mADetailsTxtDownloadingTextDetails.setText(String.format("%s %s", getString(R.string.downloading), mVideoModel.getVSize()));
            jzVideoPlayerStandard.setUp("" + mVideoModel.getVPath(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
            loadImage(this, jzVideoPlayerStandard.thumbImageView, "" + mVideoModel.getVThumbnail(), R.drawable.loadpic, R.drawable.loadpic);
        }
    }

    /**
     * Shows the three showcases in order (download, then WhatsApp, then share) only while the
     * guide flag is 0. It then sets the flag to 1, so the tour appears once until these
     * preferences are cleared.
     */
    public void startTourGuide() {
        int guide = prefs.getInt("guide", 0);
        if (guide == 0) {
            FancyShowCaseView downloadShowcase = new FancyShowCaseView.Builder(VideoDetailsActivity.this)
                    .title("Download Video").focusBorderColor(getResources().getColor(R.color.color_primary))
                    .focusBorderSize(5).focusOn(mADetailsIvDownloadVideoDetails).build();

            FancyShowCaseView whatsappShowcase = new FancyShowCaseView.Builder(VideoDetailsActivity.this)
                    .title("Set WhatsApp Status").focusBorderColor(getResources().getColor(R.color.color_primary))
                    .focusBorderSize(5).focusOn(mADetailsIvShareWhatsapp).build();

            FancyShowCaseView shareShowcase = new FancyShowCaseView.Builder(VideoDetailsActivity.this)
                    .title("Share Social Media").focusBorderColor(getResources().getColor(R.color.color_primary))
                    .focusBorderSize(5).focusShape(FocusShape.ROUNDED_RECTANGLE).focusOn(mLayoutShare).build();

            new FancyShowCaseQueue().add(downloadShowcase).add(whatsappShowcase).add(shareShowcase).show();

            editor.putInt("guide", 1);
            editor.apply();
        }
    }

    private void loadRewardedVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedVideoAd.loadAd(SplashActivity.mVideoId, adRequest);
    }

    /**
     * Starts DownloadService for the current video after the network and running-task checks.
     * application goes out as the APPLICATION extra and is empty for a plain download.
     */
    private void startDownload(String application) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {

            // Any running task blocks a new download, so at most one is started from this screen
            // at a time.
            if (DownloadService.listRunningTask.size() != 0) {
                showToast(getString(R.string.wait_video_download));
                return;
            }
            // The progress row is shown before the per-id check, so a download of this same video
            // that is already running stays visible.
            mADetailsLlProgress.setVisibility(View.VISIBLE);
            if (DownloadService.isDownloadRunning(String.valueOf(mVideoModel.getVId()))) {
                showToast(getString(R.string.wait_video_download));
                return;
            }

            file = new File(mRoot, mVideoModel.getVTitle() + "_" + mVideoModel.getVId() + ".mp4");

            // The queue checks only add a queue entry or a toast; control still falls through to
            // start the service below. A path that is already downloading is queued when two or
            // more tasks exist; a video that is not downloading but is queued shows its progress
            // row.
            if (DownloadService.getDownloadingTasksMap() != null && DownloadService.getDownloadingTasksMap().size() > 0) {
                if (DownloadService.getDownloadingTasksMap().containsKey("" + mVideoModel.getVPath())) {
                    if (DownloadService.getDownloadingTasksMap().size() >= 2) {
                        DownloadService.addInQue(mVideoModel);
                        showToast(getString(R.string.video_in_queue));
                    }
                } else {
                    if (DownloadService.isVideoInQue(mVideoModel)) {
                        mADetailsLlProgress.setVisibility(View.VISIBLE);
                        showToast(getString(R.string.video_in_queue));
                    }
                }
            }

            // Nothing starts when the path is blank. Otherwise the model is sent as a serializable
            // extra along with the target application.
            if (!BaseActivity.isTrimmedEmpty(mVideoModel.getVPath())) {
                intent.putExtra("video_details", mVideoModel);
                intent.putExtra("APPLICATION", application);
                startService(intent);
                // registerReceiver drops the earlier registration first, so each event is handled
                // once.
                registerReceiver();
            }
        } else {
            showToast(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Registers the progress receiver with the in-process broadcast manager, so only local
     * broadcasts reach it.
     */
    private void registerReceiver() {

        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        // Removing the current registration first leaves at most one active, whether this is
        // called from onCreate or from each startDownload.
        bManager.unregisterReceiver(broadcastReceiver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);

    }

    /**
     * True only when write access to external storage is held; the download buttons check this
     * before startDownload runs.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(VideoDetailsActivity.this, WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(VideoDetailsActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * A grant resumes the download for the app whose button asked for it: "" for the download
     * button, WhatsApp's package for its button, or the social app picked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty results array, which Android gives when the request is interrupted, is
            // handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(mApplication);
            } else {
                showSnack(mADetailsLlMainView, getString(R.string.enable_permission));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at a back press, for example to leave full screen; only
        // when it declines does this screen return its result.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Result code 2 returns the view count text under VIDEOPOS and the caller's VIDEO_POSITION
        // under POS, or 0 when none was given.
        Intent intent = new Intent();
        intent.putExtra("VIDEOPOS", mVideoModel.getVView());
        intent.putExtra("POS", getIntent().getIntExtra("VIDEO_POSITION", 0));
        setResult(2, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        mRewardedVideoAd.pause(this);
        // The sensor listener and playback are released here and set up again in onResume, so
        // nothing plays or listens while the screen is hidden.
        sensorManager.unregisterListener(sensorEventListener);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        // A fresh JZExoPlayer media interface is installed before the accelerometer listener is
        // registered again.
        JZVideoPlayerStandard.setMediaInterface(new JZExoPlayer());
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The saved-file state is rebuilt from the folder each time the screen returns, because
        // files may have been added or removed meanwhile.
        myList.clear();

        if (mRoot != null) {
            if (mRoot.listFiles() != null) {
                // Getting all folder files
                File filesList[] = mRoot.listFiles();
                for (int i = 0; i < filesList.length; i++) {
                    myList.add(filesList[i].getName());
                    // The current video's file is known by the name title_id.mp4; file is set only
                    // when that name is in the folder.
                    if ((mVideoModel.getVTitle() + "_" + mVideoModel.getVId() + ".mp4").equals(filesList[i].getName())) {
                        file = new File(mRoot, filesList[i].getName());
                    }
                }
            }

            // The loop stops at the first name equal to file's, and each mismatch before it sets
            // the download icon. With names A_3.mp4 and B_7.mp4 and file B_7.mp4, the icon goes to
            // download and then to complete. When file is null nothing changes.
            for (int i = 0; i < myList.size(); i++) {
                if (file != null && mADetailsIvDownloadVideoDetails != null) {
                    if (file.getName().equals(myList.get(i))) {
                        mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_complete);
                        mVideoComplete = true;
                        break;
                    } else {
                        mADetailsIvDownloadVideoDetails.setImageResource(R.drawable.ic_download_1);
                        mVideoComplete = false;
                    }
                }
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @OnClick({R.id.btnErrorRetry, R.id.aDetails_llHome, R.id.aDetails_ivCancelDownload, R.id.aDetails_llBack, R.id.aDetails_flOverFlowMenu, R.id.aDetails_ivDownloadVideoDetails, R.id.imgShareAction, R.id.imgHikeAction, R.id.imgInstragramAction, R.id.imgFacebookAction, R.id.imgMessengerAction, R.id.aDetails_ivShareWhatsapp})
    public void onViewClicked(View view) {
        // Handles all bound buttons. The share buttons store their target package in mApplication
        // first, so a permission grant can resume the same flow.
        switch (view.getId()) {
            case R.id.btnErrorRetry:
                doRelatedVideo(new RelatedVideoRequest(mVideoModel.getVId()));
                break;

            case R.id.aDetails_llHome:
                doIntentCall(MainActivity.class);
                finish();
                break;

            case R.id.aDetails_llBack:
                finish();
                break;
            case R.id.aDetails_flOverFlowMenu:
                showMenuBottomSheet();
                break;

            case R.id.aDetails_ivCancelDownload:
                // Stops the service and then asks it to cancel its task; a Canceled update, when
                // one arrives, resets the progress row through the receiver.
                stopService(intent);
                DownloadService.cancelTask();
                break;

            case R.id.aDetails_ivDownloadVideoDetails:
                mApplication = "";
                // If the video is not saved yet, this asks for storage permission or calls
                // doCommonShare, which downloads after the interstitial. If it is saved, the file
                // opens in a video viewer.
                if (!mVideoComplete) {
                    if (!checkPermission()) {
                        requestPermission();
                    } else {
                        doCommonShare("");
                    }
                } else if (file != null) {
                    // The viewer gets a content URI from the package-named FileProvider, with read
                    // permission granted on the intent, instead of a raw file path.
                    Uri videoFilePathUri = FileProvider.getUriForFile(VideoDetailsActivity.this, getPackageName() + ".fileprovider", file);
                    Intent i = new Intent(Intent.ACTION_VIEW, videoFilePathUri);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setDataAndType(videoFilePathUri, "video/mp4");
                    startActivity(i);
                }
                break;

            case R.id.aDetails_ivShareWhatsapp:
                mApplication = "com.whatsapp";
                if (isAppInstalled(getApplicationContext(), "com.whatsapp")) {
                    // When the video is saved, the first name in myList equal to file's starts the
                    // share. With an interstitial id, the ad is loaded and doShareWhatsApp shares
                    // once it closes or fails; without one, the file is shared right away.
                    if (mVideoComplete) {
                        for (int i = 0; i < myList.size(); i++) {
                            if (file != null) {
                                if (file.getName().equals(myList.get(i))) {
                                    if (!SplashActivity.mInterstitialId.equals("")) {
                                        // The ad unit id is set only on the first use of this
                                        // InterstitialAd; later taps only load a new ad.
                                        if (mInterstitial.getAdUnitId() == null) {
                                            mInterstitial.setAdUnitId(SplashActivity.mInterstitialId);
                                            mInterstitial.loadAd(adRequest);
                                            doShareWhatsApp();
                                            break;
                                        } else {
                                            mInterstitial.loadAd(adRequest);
                                            doShareWhatsApp();
                                            break;
                                        }
                                    } else {
                                        doShareWhatsappVideo(file.getAbsolutePath());
                                        break;
                                    }
                                }
                            } else {
                                if (!checkPermission()) {
                                    requestPermission();
                                } else {
                                    doCommonShare("com.whatsapp");
                                }
                            }
                        }

                    } else {
                        // If the video is not saved yet, the download starts with the WhatsApp
                        // package as its target, and startDownload passes it on as the APPLICATION
                        // extra.
                        if (!checkPermission()) {
                            requestPermission();
                        } else {
                            doCommonShare("com.whatsapp");
                        }
                    }
                } else {
                    showToast(getString(R.string.install_app_first));
                }
                break;

            case R.id.imgInstragramAction:
                mApplication = "com.instagram.android";
                SharingToSocialMedia(mApplication);
                break;

            case R.id.imgFacebookAction:
                mApplication = "com.facebook.katana";
                SharingToSocialMedia(mApplication);
                break;

            case R.id.imgHikeAction:
                mApplication = "com.bsb.hike";
                SharingToSocialMedia(mApplication);
                break;

            case R.id.imgMessengerAction:
                mApplication = "com.facebook.orca";
                SharingToSocialMedia(mApplication);
                break;

            case R.id.imgShareAction:
                // The general share works only while no download is running and only for a file
                // whose name matches the current video; a null file asks for a download first.
                if (DownloadService.listRunningTask.size() == 0) {
                    if (file != null) {
                        if ((mVideoModel.getVTitle() + "_" + mVideoModel.getVId() + ".mp4").equals(file.getName())) {
                            doShareVideo(file);
                        }
                    } else {
                        showToast(R.string.download_app_first);
                    }
                }
                break;
        }
    }

    /**
     * Sets the listener that shows the interstitial once it has loaded and shares the file after
     * it closes or fails to load.
     */
    private void doShareWhatsApp() {
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                doShareWhatsappVideo(file.getAbsolutePath());
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                doShareWhatsappVideo(file.getAbsolutePath());
            }
        });
    }

    /**
     * With an interstitial id set, this shows the ad and starts the download with mShareApp when
     * the ad closes or fails to load; with no id the download starts at once. The two inner
     * branches differ only in setting the unit id on first use.
     */
    private void doCommonShare(String mShareApp) {
        if (!SplashActivity.mInterstitialId.equals("")) {
            if (mInterstitial.getAdUnitId() == null) {
                mInterstitial.setAdUnitId(SplashActivity.mInterstitialId);
                mInterstitial.loadAd(adRequest);
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitial.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        startDownload(mShareApp);
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        startDownload(mShareApp);
                    }
                });
            } else {
                mInterstitial.loadAd(adRequest);
                mInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitial.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        startDownload(mShareApp);
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        startDownload(mShareApp);
                    }
                });
            }
        } else {
            startDownload(mShareApp);
        }
    }

    /**
     * Shares to the given package, or downloads first, and needs the package installed and no
     * download running. A saved file goes through an optional interstitial to shareVideoDialog.
     * Otherwise the permission is checked and doCommonShare downloads with this package as target.
     * The receiver calls this again when a completed download carries an Application extra, and by
     * then file is set.
     */
    public void SharingToSocialMedia(final String application) {
        if (isPackageInstalled(application)) {
            if (DownloadService.listRunningTask.size() == 0) {

                // A file whose name is empty is handled the same as a null one and leads to the
                // download path.
                if (file != null && !file.getName().equals("")) {
                    if (!SplashActivity.mInterstitialId.equals("")) {
                        if (mInterstitial.getAdUnitId() == null) {
                            mInterstitial.setAdUnitId(SplashActivity.mInterstitialId);
                            mInterstitial.loadAd(adRequest);
                            mInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    mInterstitial.show();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    shareVideoDialog(application);
                                    super.onAdFailedToLoad(errorCode);
                                }

                                @Override
                                public void onAdClosed() {
                                    shareVideoDialog(application);
                                }
                            });
                        } else {
                            mInterstitial.loadAd(adRequest);
                            mInterstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    mInterstitial.show();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    shareVideoDialog(application);
                                    super.onAdFailedToLoad(errorCode);
                                }

                                @Override
                                public void onAdClosed() {
                                    shareVideoDialog(application);
                                }
                            });
                        }
                    } else {
                        shareVideoDialog(application);
                    }
                } else {
                    if (!checkPermission()) {
                        requestPermission();
                    } else {
                        doCommonShare(application);
                    }
                }
            } else {
                showToast(R.string.wait_video_download);
            }
        } else {
            showToast(R.string.install_app_first);
        }
    }

    /**
     * Sends only when file is the current video's title_id.mp4; otherwise nothing happens. The
     * send intent is limited to the given package and carries a FileProvider URI from the
     * authority string with read access, plus the share text.
     */
    private void shareVideoDialog(String application) {
        if ((mVideoModel.getVTitle() + "_" + mVideoModel.getVId() + ".mp4").equals(file.getName())) {
            Intent sendIntent = new Intent();
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("video/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.whatsapp_share));
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoDetailsActivity.this, getString(R.string.authority), file));
            sendIntent.setPackage(application);

            // A package that is installed but has no activity for ACTION_SEND of video ends up
            // here and shows a toast.
            try {
                startActivity(sendIntent);
            } catch (ActivityNotFoundException ex) {
                showToast("No App Found, Please install it.");
            }
        }
    }

    /**
     * The package counts as installed when PackageManager returns info for its name;
     * NameNotFoundException maps to false.
     */
    public boolean isPackageInstalled(String packagename) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * messageRes is not used. The related-list spinner is shown and the retry button hidden while
     * a request runs.
     */
    @Override
    public void showLoader(int messageRes) {
        if (mProgressBarRelated != null) {
            mProgressBarRelated.setVisibility(View.VISIBLE);
        }
        mBtnErrorRetry.setVisibility(View.GONE);
    }

    @Override
    public void hideLoader() {
        if (mProgressBarRelated != null) {
            mProgressBarRelated.setVisibility(View.GONE);
        }
    }

    /**
     * Called when a request is skipped for lack of network; the retry button that becomes visible
     * reruns the related request.
     */
    @Override
    public void noInternetConnection() {
        hideLoader();
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        mBtnErrorRetry.setVisibility(View.VISIBLE);
        showToast(getString(R.string.error_network_no_internet));
    }

    /**
     * code tells which caller failed (108 related, 109 report, 110 view), but only message is
     * shown, as a snackbar.
     */
    @Override
    public void apiError(int code, String message) {
        hideLoader();
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        showSnack(mADetailsLlMainView, message);
    }

    /* success response from server */
    public void onRelatedVideoListSuccess(VideoResponse response) {
        // Refills the shared list in place and shows retry when the response is null or has no
        // items. Change animations are turned off on the list's item animator, which must be a
        // SimpleItemAnimator for the cast to hold.
        hideLoader();
        mBtnErrorRetry.setVisibility(View.GONE);
        mVideoModelsList.clear();

        if (response != null && response.getData() != null && response.getData().size() != 0) {
            mVideoModelsList.addAll(response.getData());
        } else {
            mBtnErrorRetry.setVisibility(View.VISIBLE);
        }

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mADetailsRvRelatedList.setLayoutManager(mLayoutManager);
        mADetailsRvRelatedList.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) mADetailsRvRelatedList.getItemAnimator()).setSupportsChangeAnimations(false);
        mADetailsRvRelatedList.setAdapter(mRelatedVideoAdapter);
        runLayoutAnimation(mADetailsRvRelatedList);
    }

    public void onReportSubmitSuccess(BaseResponse response) {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        showToast(response.getMessage());
    }

    public void onViewSuccess(BaseResponse response) {
        // Adds one to the stored count after the server accepts a view: 41 shows as 42 views and
        // is saved as 42. A count that does not parse, null included, leaves both unchanged.
        try {
            mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%d views", Integer.parseInt(mVideoModel.getVView()) + 1));
            mVideoModel.setVView(String.valueOf(Integer.parseInt(mVideoModel.getVView()) + 1));
        } catch (NumberFormatException ignored) {

        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Posts the related request for the video id. A true status goes to onRelatedVideoListSuccess;
     * a false status or a transport failure goes to apiError with code 108. A response with no
     * body triggers neither, so the spinner stays visible.
     */
    public void doRelatedVideo(RelatedVideoRequest request) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            showLoader(R.string.please_wait);

            mRestApis.requestRelatedVideo(request).enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(@NonNull Call<VideoResponse> call, @NonNull Response<VideoResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onRelatedVideoListSuccess(response.body());
                        } else {
                            apiError(108, response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<VideoResponse> call, @NonNull Throwable t) {
                    apiError(108, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Shows the Loader view and posts the report. Results split the same way as in doRelatedVideo,
     * with code 109.
     */
    public void doReportRequest(ReportRequest reportRequest) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            mLoader.setVisibility(View.VISIBLE);
            mRestApis.requestReportVideo(reportRequest).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onReportSubmitSuccess(response.body());
                        } else {
                            apiError(109, response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                    apiError(109, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Records one view on the server without any loader. Only a true status updates the count;
     * transport failures go to apiError with code 110.
     */
    public void doViewRequest(ViewRequest request) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
            mRestApis.requestView(request).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(@NonNull Call<BaseResponse> call, @NonNull Response<BaseResponse> response) {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            onViewSuccess(response.body());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<BaseResponse> call, @NonNull Throwable t) {
                    apiError(110, TheVideoStatusApp.getAppInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            noInternetConnection();
        }
    }

    /**
     * Item id 1 opens the report dialog and id 2 the privacy policy screen; these ids tie the menu
     * entries to the switch below.
     */
    private void showMenuBottomSheet() {
        Menu sheetMenu = new BottomSheetMenu(this);
        sheetMenu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.report_video)).setIcon(R.drawable.ic_report);
        sheetMenu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.privacy_policy)).setIcon(R.drawable.ic_privacy_policy_sheet);

        new BottomSheet.Builder(this).setMenu(sheetMenu).setListener(new BottomSheetListener() {
            @Override
            public void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object o) {

            }

            @Override
            public void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, @Nullable Object o) {
                switch (menuItem.getItemId()) {
                    case 1:
                        final String[] reportString = VideoDetailsActivity.this.getResources().getStringArray(R.array.report);
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(VideoDetailsActivity.this)
                                .title("Report").customView(R.layout.dialog_report, true).autoDismiss(false)
                                .positiveText("OK").negativeText("Cancel");

                        final MaterialDialog dialog = builder.build();
                        View view = dialog.getCustomView();

                        final RadioGroup radioGroup = view.findViewById(R.id.radioGroupReport);
                        final EditText editText = view.findViewById(R.id.edtMessageReport);

                        // Adds three radio buttons with ids 0, 1 and 2, labelled with the first
                        // three report strings; ids from 0 up differ from View.NO_ID, which is -1.
                        for (int i = 0; i <= 2; i++) {
                            RadioButton radioButton = new RadioButton(VideoDetailsActivity.this);
                            radioButton.setId(i);
                            radioButton.setTypeface(custom_font);
                            radioButton.setText(reportString[i]);
                            radioGroup.addView(radioButton);
                        }
                        dialog.show();

                        // OK checks the input. With no choice, a snackbar asks for one; with blank
                        // text, the field shows an error and gets focus. autoDismiss is off, so
                        // the dialog stays open until both are filled; it is then canceled and the
                        // report is posted.
                        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                int reportId = radioGroup.getCheckedRadioButtonId();
                                int mVId = mVideoModel.getVId();

                                if (reportId == View.NO_ID) {
                                    showSnack(mADetailsLlMainView, getString(R.string.select_report_type));
                                } else {
                                    if (isTrimmedEmpty(editText.getText().toString().trim())) {
                                        editText.requestFocus();
                                        editText.setError(getString(R.string.field_require));
                                    } else {
                                        dialog.cancel();
                                        ReportRequest request = new ReportRequest();
                                        request.setReportDescription(editText.getText().toString().trim());

                                        // The checked id is mapped back to its child by index to
                                        // read the button label, which is sent as the report
                                        // content.
                                        if (radioGroup.getCheckedRadioButtonId() != View.NO_ID) {
                                            int reportType = radioGroup.getCheckedRadioButtonId();
                                            View radioButton = radioGroup.findViewById(reportType);
                                            int idx = radioGroup.indexOfChild(radioButton);
                                            RadioButton r = (RadioButton) radioGroup.getChildAt(idx);
                                            request.setReportVContent((String) r.getText());
                                        }
                                        request.setReportVId(mVId);
                                        doReportRequest(request);
                                    }
                                }
                            }
                        });

                        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                            }
                        });
                        break;
                    case 2:
                        doIntentCall(PrivacyPolicyActivity.class);
                        break;
                }
            }

            @Override
            public void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object o, int i) {

            }
        }).show();
    }

    /**
     * Turns player events into window and data updates: starts keep the screen awake and record a
     * view; pauses, completion and errors let the screen sleep.
     */
    class MyUserActionStandard implements JZUserActionStandard {
        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                // A start and a restart after an error both count a view on the server and add the
                // video to history once. The restart also clears and then sets keep-screen-on.
                case ON_CLICK_START_ICON:
                    new JZExoPlayer().release();
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {
                        if (mVideoModel != null && !isTrimmedEmpty(mVideoModel.getVCategory())
                                && !isTrimmedEmpty(mVideoModel.getVTitle())) {
                            ViewRequest request = new ViewRequest();
                            // The device's ANDROID_ID is sent as the phone id, with the type view
                            // and the video id.
                            request.setPhoneId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                            request.setType("view");
                            request.setVideoId(mVideoModel.getVId());
                            doViewRequest(request);

                            // The history insert runs only when checkIsHistory reports no row for
                            // this id, category and title, so replaying a video adds nothing.
                            boolean hasRow = myDb.checkIsHistory(String.valueOf(mVideoModel.getVId()), mVideoModel.getVCategory(), mVideoModel.getVTitle());
                            if (!hasRow) {
                                myDb.insertVideo(mVideoModel);
                            }
                        }
                    } else {
                        showToast(getString(R.string.no_internet_connection));
                    }
                    break;
                case ON_CLICK_PAUSE:
                    // A pause lets the screen sleep again, and a resume keeps it awake once more.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                case ON_CLICK_RESUME:
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                // The end of the video lets the screen sleep again and shows the interstitial.
                case ON_AUTO_COMPLETE:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    displayInterstitial();
                    break;
                case ON_CLICK_START_ERROR:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    new JZExoPlayer().release();

                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getAppInstance())) {

                        if (mVideoModel != null && !isTrimmedEmpty(mVideoModel.getVCategory())
                                && !isTrimmedEmpty(mVideoModel.getVTitle())) {
                            ViewRequest request = new ViewRequest();
                            request.setPhoneId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                            request.setType("view");
                            request.setVideoId(mVideoModel.getVId());
                            doViewRequest(request);

                            boolean hasRow = myDb.checkIsHistory(String.valueOf(mVideoModel.getVId()), mVideoModel.getVCategory(), mVideoModel.getVTitle());
                            if (!hasRow) {
                                myDb.insertVideo(mVideoModel);
                            }
                        }
                    } else {
                        showToast(getString(R.string.no_internet_connection));
                    }
                    break;
            }
        }
    }
}
