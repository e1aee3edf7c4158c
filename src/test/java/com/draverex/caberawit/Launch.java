/*
 * Drives the app from the splash screen into MainActivity and waits for the home list to fill. It
 * then lays the window out at a fixed 480 by 800 pixels, prints the toolbar title, the tabs with
 * the selected one in brackets, the banner ad id and each laid-out row, and draws the window into
 * a PNG. layout() must run before the printing and drawing, because row views and the decor view's
 * size exist only after a measure and layout pass.
 */
package com.draverex.caberawit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draverex.caberawit.category.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs SplashActivity against the stub server, follows it into MainActivity, prints what
 * the screen shows and saves it as target/main-screen.png. Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitForNextActivity(splash);
        // MainActivity is built from the intent the splash screen started, so any extras splash
        // put on it reach main. visible() attaches the window so its decor view can be measured
        // and drawn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        final RecyclerView homeList = main.findViewById(R.id.aVideoList_rvVideoList);
        // Waiting for at least one adapter item keeps the printout from being empty when the
        // server's answer arrives after setup.
        waitUntil(() -> homeList.getAdapter() != null && homeList.getAdapter().getItemCount() > 0);
        layout(main);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        System.out.println("Screen: " + main.getClass().getSimpleName() + " \"" + toolbar.getTitle() + "\"");
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder tabText = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Brackets mark the selected tab. With tab 0 selected and two tabs named A and B, the
            // line reads "Tabs: [A] B".
            tabText.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText()).append(i == tabs.getSelectedTabPosition() ? "]" : "");
        }
        System.out.println(tabText);
        System.out.println("Ad ids from the server: banner=" + SplashActivity.mBannerId);
        // Only the child views the RecyclerView has laid out inside 800 pixels are printed, and
        // there may be fewer of them than the adapter's item count.
        for (int i = 0; i < homeList.getChildCount(); i++) {
            TextView title = homeList.getChildAt(i).findViewById(R.id.iVideo_txtVideoTitle);
            TextView views = homeList.getChildAt(i).findViewById(R.id.iVideo_txtCategoryAndViewCount);
            System.out.println("  " + (i + 1) + ". " + title.getText() + " - " + views.getText());
        }
        View root = main.getWindow().getDecorView();
        // This relies on layout() having sized the decor view, because createBitmap rejects a
        // width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to 480 by 800 whatever its content asks for. Idling the
        // main looper afterwards runs the work the layout posted, so the list's rows are bound
        // before they are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
