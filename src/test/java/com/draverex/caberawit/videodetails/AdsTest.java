/*
 * Drives the real screens to check where ad banners appear and what happens after an interstitial.
 * Two tests first run the splash screen to fill the static ad ids on SplashActivity, and one
 * blanks them instead. bannerSlots opens Main, then the details screen from a tapped Home row, and
 * collects five banner containers: two list rows, the library view, the details screen and its
 * related list. Ad load attempts are counted through ShadowLog under the tags "AdView" and
 * "InterstitialAd". Each test returns only once the checked work has finished, so log counts and
 * started services belong to that test alone.
 */
package com.draverex.caberawit.videodetails;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.draverex.caberawit.R;
import com.draverex.caberawit.SplashActivity;
import com.draverex.caberawit.category.LibraryFragment;
import com.draverex.caberawit.category.MainActivity;
import com.draverex.caberawit.category.model.VideoResponse;
import com.draverex.caberawit.videodetails.service.DownloadService;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Banner and interstitial ads through the ad stand-in (always "no fill"), with the ids of Splash. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends DetailsTestBase {

    @Test
    public void bannerSlotsLoadTheirAdViews() throws Exception {
        // Splash is run until it starts its next screen, so the static banner and interstitial ids
        // are set before any screen with a banner is built.
        waitForNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ViewGroup[] slots = bannerSlots();
        for (ViewGroup slot : slots) {
            // The container's parent must be visible, since the slot itself may be shown while its
            // row section stays hidden.
            assertEquals(View.VISIBLE, ((View) slot.getParent()).getVisibility());
            // Exactly one child: rowSlot binds each row a second time, so a rebind that added
            // another AdView would fail here.
            assertEquals(1, slot.getChildCount());
            assertTrue(slot.getChildAt(0) instanceof AdView);
        }
        // Only a lower bound is checked: each of the five slots must have logged at least one
        // load.
        assertTrue(ShadowLog.getLogsForTag("AdView").size() >= slots.length);
    }

    @Test
    public void emptyIdsShowNoBanner() throws Exception {
        // The ids are static, so blanking them here, with no splash run to refill them, affects
        // every screen this test builds.
        SplashActivity.mBannerId = "";
        SplashActivity.mInterstitialId = "";
        SplashActivity.mVideoId = "";
        for (ViewGroup slot : bannerSlots()) {
            // With empty ids, no container, even one rebound by rowSlot, may get an AdView.
            assertEquals(0, slot.getChildCount());
        }
        // No "AdView" log at all means no banner load was even attempted.
        assertTrue(ShadowLog.getLogsForTag("AdView").isEmpty());
    }

    @Test
    public void downloadAndShareGoOnAfterInterstitialNoFill() throws Exception {
        waitForNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted up front, so the download tap goes straight to the
        // interstitial and no permission request comes in between.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Without an installed WhatsApp package, the share button would only show a toast and
        // start no service.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        Intent intent = tapHomeRow(openMain(), 0).intent;
        VideoDetailsActivity details = openDetails(intent);

        // The first tap gives the interstitial its unit, the second reuses it; both wait for its answer.
        int[] buttons = {R.id.aDetails_ivDownloadVideoDetails, R.id.aDetails_ivShareWhatsapp};
        // The download button passes an empty APPLICATION extra, and the WhatsApp button passes
        // that package name.
        String[] shareTo = {"", "com.whatsapp"};
        for (int i = 0; i < 2; i++) {
            details.findViewById(buttons[i]).performClick();
            // Right after the tap no service has started yet: the screen holds the download until
            // the interstitial answers.
            assertNull(shadowOf(app).peekNextStartedService());
            waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
            // getNextStartedService consumes the Intent, so the next pass's peek starts again from
            // none.
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
            // The service receives the same video, matched by id, that the Home row put in the
            // details Intent.
            assertEquals(video(intent).getVId(), ((VideoResponse.VideoModel) service.getSerializableExtra("video_details")).getVId());
            assertEquals(shareTo[i], service.getStringExtra("APPLICATION"));
        }
        // Exactly two interstitial logs: one for each tap.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    /** The banner containers of Home, Popular, Library, the details screen and its related list. */
    private ViewGroup[] bannerSlots() throws Exception {
        MainActivity main = openMain();
        VideoDetailsActivity details = openDetails(tapHomeRow(main, 0).intent);
        RecyclerView related = details.findViewById(R.id.aDetails_rvRelatedList);
        // More than four items are needed because rowSlot reads position 4.
        waitUntil(() -> related.getAdapter() != null && related.getAdapter().getItemCount() > 4);
        // The related list uses the search results' adapter.
        return new ViewGroup[]{rowSlot(main.findViewById(R.id.aVideoList_rvVideoList)), rowSlot(main.findViewById(R.id.fPopular_rvPopularList)),
                library(main).findViewById(R.id.adMobView), details.findViewById(R.id.adMobView), rowSlot(related)};
    }

    /** The banner container of the list's fifth row, the first row that has one, bound again as a recycled row is. */
    private static ViewGroup rowSlot(RecyclerView list) {
        // The list is scrolled to position 4 first; an off-screen position would have no view
        // holder.
        View row = row(list, 4);
        // Binding the same holder again repeats what a recycled row goes through, which the
        // single-child assertion then checks.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 4);
        return row.findViewById(R.id.adMobView);
    }

    private static View library(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The first LibraryFragment among the attached fragments is used. When there is none,
            // null is returned and bannerSlots fails on findViewById.
            if (fragment instanceof LibraryFragment) {
                return fragment.getView();
            }
        }
        return null;
    }
}
