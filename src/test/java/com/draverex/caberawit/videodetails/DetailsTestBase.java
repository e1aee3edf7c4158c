package com.draverex.caberawit.videodetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draverex.caberawit.AppTest;
import com.draverex.caberawit.R;
import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.category.model.VideoResponse;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reaches the details screen as a user does: MainActivity's Home tab, a tap on a row, and the
 * details screen built from the Intent the row started for result.
 */
abstract class DetailsTestBase extends AppTest {
    /**
     * The last details screen opened, paused by closeDetails before the next one opens or when the
     * test ends.
     */
    private ActivityController<VideoDetailsActivity> mDetails;

    protected static MainActivity openMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        RecyclerView home = main.findViewById(R.id.aVideoList_rvVideoList);
        // tapHomeRow reads a row, so the Home list must have loaded at least one item.
        waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        return main;
    }

    /** The list's row at that position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Lays out the scrolled list; without it the view holder for that position can still be
        // null.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View homeRow(MainActivity main, int position) {
        return row(main.findViewById(R.id.aVideoList_rvVideoList), position);
    }

    /** Taps the Home row and returns the Intent it started for result. */
    protected static ShadowActivity.IntentForResult tapHomeRow(MainActivity main, int position) {
        homeRow(main, position).findViewById(R.id.iVideo_flItemClicked).performClick();
        // The details screen must be started for result; a plain start fails the test here.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The same start is also listed among the plain ones.
        shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The screen the Intent opens; the details screen opened before it pauses first, as it would. */
    protected VideoDetailsActivity openDetails(Intent intent) {
        // Pauses the previous screen first, so its static player state does not leak into the new
        // one.
        closeDetails();
        mDetails = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().visible();
        idle();
        return mDetails.get();
    }

    /**
     * Runs the pending main thread work (ButterKnife re-enables clicks there, through a static flag)
     * and pauses the last details screen, which stops its player (the player's state is static too).
     */
    @After
    public void closeDetails() {
        idle();
        if (mDetails != null) {
            // Only paused, not destroyed, as a screen covered by the next one would be.
            mDetails.pause();
            mDetails = null;
        }
    }

    protected static VideoResponse.VideoModel video(Intent intent) {
        return (VideoResponse.VideoModel) intent.getSerializableExtra("pass_video_data");
    }

    protected static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static void idle() {
        // Runs every task queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
