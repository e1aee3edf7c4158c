/*
 * Shows the downloaded videos: it lists the files in a folder named after the app on external
 * storage, reads the download table into a list, and interleaves banner ads before showing it all
 * in a RecyclerView through DownloadAdapter. The list mixes VideoModel rows and AdView objects,
 * with a banner at every position divisible by four. Deleting asks for confirmation, removes the
 * rows and the matching file, then rebuilds the whole list, while sharing sends a file found by
 * name to one set app package. Each banner follows the activity's pause, resume and destroy.
 */
package com.draverex.caberawit.local;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.draverex.caberawit.BaseActivity;
import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.dbhelper.DatabaseHelper;
import com.draverex.caberawit.utils.FileModel;
import com.draverex.caberawit.utils.Loader;
import com.draverex.caberawit.widget.DividerItemDecoration;
import com.draverex.caberawit.widget.ErrorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.aVideoList_rvVideoList)
    RecyclerView mAVideoListRvVideoList;

    @BindView(R.id.aVideoList_srlVideoView)
    SwipeRefreshLayout mAVideoListSrlVideoView;

    @BindView(R.id.error_view)
    ErrorView mErrorView;

    @BindView(R.id.loader)
    Loader mLoader;

    @BindView(R.id.aVideoList_flView)
    FrameLayout mAVideoMainView;

    VideoResponse.VideoModel mVideoModel;
    /**
     * Holds VideoModel rows and AdView banners side by side; loadBannerAd relies on banners
     * sitting at indices 0, 4, 8 and so on.
     */
    ArrayList<Object> mVideoModelsList;
    DatabaseHelper mDatabaseHelper;
    DownloadAdapter mDownloadAdapter;
    String mPath;
    private File root;
    /**
     * Files in the app folder, read once in onCreate and passed to the adapter along with the
     * rows.
     */
    private List<FileModel> myList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        // The main frame view is hidden and pull-to-refresh is turned off, so the list is
        // refreshed only through doDownloadList.
        mAVideoMainView.setVisibility(View.GONE);
        setToolbar(mToolbar, getString(R.string.download));
        mAVideoListSrlVideoView.setRefreshing(false);
        mAVideoListSrlVideoView.setEnabled(false);
        myList = new ArrayList<>();
        mDatabaseHelper = new DatabaseHelper(this);
        mVideoModelsList = new ArrayList<>();
        root = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));

        if (!root.exists() && !root.isDirectory()) {
            root.mkdir();
        }

        // listFiles gives null when the folder is missing or unreadable; then no file is listed,
        // but the rows still load.
        if (root.listFiles() != null) {
            File[] files = root.listFiles();

            for (int i = 0; i < files.length; i++) {
                FileModel fileModel = new FileModel();
                fileModel.setPath(files[i].getAbsolutePath());
                fileModel.setName(files[i].getName());
                myList.add(fileModel);
            }
        }
        doDownloadList();
    }

    private void doDownloadList() {
        // The banners of the list being replaced are destroyed with it.
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                ((AdView) item).destroy();
            }
        }
        mVideoModelsList.clear();
        // One cursor gives the count and the rows, and is closed once read.
        Cursor cursor = mDatabaseHelper.getAllDownloadVideo();
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                mVideoModel = new VideoResponse.VideoModel();
                // parseInt throws NumberFormatException if these text columns ever hold anything
                // but digits; insertDownload writes them from ints.
                mVideoModel.setVId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_ID))));
                mVideoModel.setVThumbnail(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_THUMBNAIL)));
                mVideoModel.setVPath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_PATH)));
                mVideoModel.setVSize(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_SIZE)));
                mVideoModel.setVView(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_VIEW)));
                mVideoModel.setVCategory(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_CATEGORY)));
                mVideoModel.setVTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_TITLE)));
                mVideoModel.setVLanguage(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_LANGUAGE)));
                mVideoModel.setVLanguageId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_LANGUAGE_ID))));
                mVideoModel.setVVideoOfDay(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DatabaseHelper.V_VIDEO_OF_DAY))));
                // Each row gets a new VideoModel; mVideoModel keeps only the last one built.
                mVideoModelsList.add(mVideoModel);
                cursor.moveToNext();
            }
        } else {
            // With no rows the error view shows a title only, and the adapter and a single banner
            // are still set up below.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_download_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(false);
        }
        cursor.close();
        // A new adapter is made on each reload and is given the mixed list and the file list.
        mDownloadAdapter = new DownloadAdapter(this, mVideoModelsList, myList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(mLayoutManager);
        // Called on every reload; the divider decoration is added on the first one only.
        if (mAVideoListRvVideoList.getItemDecorationCount() == 0)
            mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(mDownloadAdapter);
        runLayoutAnimation(mAVideoListRvVideoList);
        // Inserts the banners, then starts loading from the first; loadBannerAd needs them in
        // place.
        addBannerAds();
        loadBannerAds();
    }

    /**
     * Asks for confirmation first; the No button only closes the dialog.
     */
    public void doDelete(final VideoResponse.VideoModel aVideoModel) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.delete);
        alertDialogBuilder.setMessage(R.string.delete_video_description);
        alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });

        alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id goes in as text to match how the table stores it.
                mDatabaseHelper.deleteDownloadVideo(String.valueOf(aVideoModel.getVId()), aVideoModel.getVCategory(), aVideoModel.getVTitle());
                for (int i = 0; i < myList.size(); i++) {

                    // Downloaded files are matched by the name title_id.mp4, so a video titled
                    // Song with id 12 maps to Song_12.mp4; only the first match is deleted.
                    String fileName = aVideoModel.getVTitle() + "_" + aVideoModel.getVId() + ".mp4";
                    if (fileName.equals(myList.get(i).getName())) {
                        new File(myList.get(i).getPath()).delete();
                        break;
                    }
                }
                // Rebuilding destroys the old banners and reads the table again, so the deleted
                // row disappears.
                doDownloadList();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * aTitle is compared with the full file name. On several matches, the last one's path wins,
     * and nothing is shared when nothing matches.
     */
    public void shareVideoWhatsApp(String aTitle) {
        // Reset so that a path from an earlier call is never reused when nothing matches now.
        mPath = null;
        for (int i = 0; i < myList.size(); i++) {
            if ((myList.get(i).getName().equals(aTitle))) {
                mPath = myList.get(i).getPath();
            }
        }
        if (mPath != null) {
            // The file goes through the FileProvider, so WhatsApp can read it with the granted permission.
            Uri videoUri = FileProvider.getUriForFile(this, getString(R.string.authority), new File(mPath));
            Intent share = new Intent(Intent.ACTION_SEND);
            // Any MIME type is allowed and the intent goes to one app package, so startActivity
            // throws ActivityNotFoundException when that package is not installed.
            share.setType("*/*");
            share.setPackage("com.whatsapp");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, videoUri);
            startActivity(share);
        }
    }

    private void addBannerAds() {
        // Uses <= and reads the size again as it grows, so a banner lands at every index divisible
        // by four, each followed by up to three videos. With three videos the list becomes banner,
        // three videos, banner, and an empty list still gets one banner at 0.
        for (int i = 0; i <= mVideoModelsList.size(); i += 4) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(SplashActivity.mBannerId);
            mVideoModelsList.add(i, adView);

        }
    }


    private void loadBannerAds() {
        // The first banner only; each one's listener then loads the next.
        loadBannerAd(0);
    }


    final void loadBannerAd(final int index) {
        if (index < mVideoModelsList.size()) {
            // The cast needs an AdView at index, which holds only for the multiples of four that
            // addBannerAds fills.
            AdView adView = (AdView) mVideoModelsList.get(index);
            // The listener keeps this index so that a failure can move on to index + 4.
            adView.setAdListener(new BannerAdListener(this, index));
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onResume() {
        // Every banner in the list resumes along with the activity.
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        super.onPause();
    }

    /**
     * Called before the activity is destroyed.
     */

    @Override
    public void onDestroy() {
        // Banners are destroyed before the activity is; doDownloadList does the same for the list
        // it replaces.
        for (Object item : mVideoModelsList) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
        super.onDestroy();
    }
}
