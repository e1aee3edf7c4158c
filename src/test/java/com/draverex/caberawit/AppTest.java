package com.draverex.caberawit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import com.draverex.caberawit.api.RetrofitClientFactory;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: one stub server for the JVM, the base URL pointed at it, and waits that run
 * the main looper until the app's answers have arrived. Every test runs in one Robolectric sandbox
 * (one graphics mode), since each sandbox has its own copy of this class and its server.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static, so later test classes in the same sandbox reuse one server.
        if (server == null) {
            // A second sandbox would see null server but the first one's property; this fails
            // instead of starting two servers.
            assertNull("a second Robolectric sandbox", System.getProperty("api.base.url"));
            server = StubServer.start();
            System.setProperty("api.base.url", server.baseUrl());
        }
    }

    /**
     * Each test is a fresh start of the app, but Robolectric keeps static state: ButterKnife's click
     * debouncing flag (set again by a post that a test may end before), the LocalBroadcastManager
     * with the receivers of earlier tests' screens, and FileProvider's roots in an earlier test's
     * external storage.
     */
    @Before
    public void freshProcess() {
        // Left false, the next test's first tap would be ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // With a null instance the next getInstance builds a manager without old receivers.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // An empty cache makes FileProvider compute roots from this test's storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Undoes a failing base URL an earlier test may have left.
        serverKnowsPath(true);
    }

    /** Points the REST clients made from now on at the server's API, or at a path it does not know (an HTTP 404). */
    protected static void serverKnowsPath(boolean known) {
        // The base URL ends with a slash, so "unknown/" adds one path segment every API call then
        // misses.
        System.setProperty("api.base.url", server.baseUrl() + (known ? "" : "unknown/"));
    }

    /** Gives the screen a REST client for a path the server does not know: its requests from now on meet an HTTP 404. */
    protected static <T> T failFromNowOn(T screen) {
        serverKnowsPath(false);
        // Only this client gets the failing URL; the property is restored so clients made later
        // work.
        ReflectionHelpers.setField(screen, "mRestApis", RetrofitClientFactory.get());
        serverKnowsPath(true);
        return screen;
    }

    /**
     * Scrolls the list to its end while the next page fails: the rows stay as they were and the screen
     * tells so. Then, with the server answering the screen again, scrolls up and back to the end.
     */
    protected static void nextPageFailsThenScrollAgain(Object screen, RecyclerView list, Callable<Boolean> errorShown) throws Exception {
        // Row count before the failing page; it must be unchanged after the error.
        int rows = list.getAdapter().getItemCount();
        failFromNowOn(screen);
        scrollToEnd(list);
        waitUntil(errorShown);
        waitForRows(list, rows);
        // A fresh client made while the path is known, so the screen's requests succeed again.
        ReflectionHelpers.setField(screen, "mRestApis", RetrofitClientFactory.get());
        list.scrollToPosition(0);
        // Lets the list settle at the top so scrolling to the end triggers its listener again.
        shadowOf(Looper.getMainLooper()).idle();
        scrollToEnd(list);
    }

    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time, since answers come from server threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs main-looper work posted since the last check, including answers delivered from
            // other threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            // Gives server and network threads time between checks.
            Thread.sleep(10);
        }
    }

    /** On Wi-Fi, or on a Wi-Fi network that is down. */
    protected static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Type Wi-Fi, subtype 0, reported as available; only the states change.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    protected static Intent waitForNextActivity(final Activity activity) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Waits until the list holds exactly this many rows, none of them a loading footer. */
    protected static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        // Type 0 is a normal row; another type in the last place means a footer still shows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && (rows == 0 || list.getAdapter().getItemViewType(rows - 1) == 0));
    }

    /** Taps a list row as a finger does (down and up at its centre), for the list's touch listeners. */
    protected static void tapRow(RecyclerView list, int position) {
        // Only rows laid out have a holder, so an off-screen row is scrolled to first.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp, so this is a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls a list to its last row, which lets its scroll listener ask for the next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What every row of a list shows in the given text view, each row bound as the list binds it. */
    @SuppressWarnings("unchecked")
    protected static List<String> rowTexts(RecyclerView list, int textViewId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Fresh holders are bound, so rows off screen are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    /** The view showing exactly this text under root (a button, a title, a snackbar's text), or null. */
    protected static View findByText(View root, String text) {
        // Exact match on the whole text; search is depth-first and the first match wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findByText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
