/*
 * Drives the app under Robolectric for the payment, reward, ads and analytics tests. Each test
 * starts on a fresh device, can add a server account whose credentials the app has already saved,
 * launches Splash and follows the screen it routes to, then walks the Mine menu to the top-up list
 * and the pay page. Every activity built through start is recorded so that close and closeAll can
 * run its remaining lifecycle. closeAll also clears the billing test purchases, the Tracker and
 * AppEventsLogger event lists and the saved login, so the next test starts clean. All waiting goes
 * through waitUntil and pass, which advance the main looper's clock as well as real time, so work
 * the screens post with a delay still comes due.
 */
package jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.latency.AppPreferences;
import com.android.billingclient.api.BillingClient;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.ui.activity.SplashActivity;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import com.cydanex.ssrclient.ui.dialog.PayDialog;
import com.cydanex.ssrclient.ui.fragment.TopUpFragment;
import com.cydanex.ssrclient.ui.fragment.WebViewFragment;
import com.facebook.appevents.AppEventsLogger;
import com.kochava.base.Tracker;
import testsupport.AppTestBase;
import thor.vpn.free.secure.proxy.R;

/** Shared steps of the payment, reward, ads and analytics tests: sign in through Splash and follow the route. */
abstract class PaymentTestSupport extends AppTestBase {
    /**
     * Shared by every test in the JVM and only ever increased, so each newAccount call gets its
     * own number; the nanoTime part keeps addresses distinct even when a later run reuses the same
     * numbers against the same backend.
     */
    private static int accounts;
    /**
     * Controllers of every activity built through start, in start order; close and closeAll walk
     * this list.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** A new device and no signed-in user left over from an earlier test. */
    @Before
    public void freshSession() {
        freshDevice();
    }

    /** Like waitFor, but the main looper's clock runs on too, so delayed posts come due. */
    static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline of 15 s; each loop step moves the looper 50 ms and also sleeps about
        // 20 ms of real time.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any step, so a condition that is already true returns at
        // once without moving the clock.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            pass(50);
        }
    }

    /** Lets the given time pass on the main looper's clock (and a little real time for background work). */
    static void pass(long millis) {
        // idleFor runs every task that comes due within the span; the short sleep gives background
        // threads time to post their results, and the final idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh server account whose credentials the app has saved, as after an earlier login. */
    String newAccount() {
        // The counter is incremented before use, so the first call yields "pay1-" followed by the
        // current nanoTime.
        String email = "pay" + (++accounts) + "-" + System.nanoTime() + "@example.com";
        backend.addAccount(email, "secret123");
        // The credentials are saved on the device, so Splash's auto-login in launch signs in as
        // this account.
        app.saveLoginData(true, email, "secret123");
        return email;
    }

    /** Marks the package as a build of another channel than Google Play ("GP"). */
    void setChannel(String channel) {
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", channel);
        // The metadata is set both on the package manager's stored package info and on the live
        // ApplicationInfo, so the channel is seen whichever of the two the app reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        app.getApplicationInfo().metaData = meta;
    }

    /** Starts the app at Splash, waits for its auto-login and returns the screen it routes to. */
    Activity launch(boolean guideRead) {
        // The flag is stored before Splash is created, so it is already in place when Splash
        // chooses its route; launchMain passes true and expects VPNMainActivity.
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getHasReadGuidKey(), guideRead);
        Activity splash = start(new Intent(app, SplashActivity.class), SplashActivity.class);
        // Splash has routed once it has started another activity; follow then builds that
        // activity.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash);
    }

    VPNMainActivity launchMain() {
        VPNMainActivity main = (VPNMainActivity) launch(true);
        // Main counts as ready only when MainFragment is attached, the profile manager holds
        // exactly four profiles (the list is checked for null before its size) and the status line
        // reads Disconnected.
        waitUntil(() -> fragment(main, "MainFragment") != null && app.getProfileManager().getAllProfiles(-1) != null
                && app.getProfileManager().getAllProfiles(-1).size() == 4
                && "Disconnected".equals(text(main.getWindow().getDecorView(), R.id.connect_status)));
        return main;
    }

    @SuppressWarnings("unchecked")
    Activity follow(Activity from) {
        // The activity class is loaded from the started intent's component name, so whatever
        // screen the app chose is built with its real type.
        Intent next = nextStarted(from);
        try {
            // The unchecked cast to Class<Activity> is why the method carries SuppressWarnings.
            return start(next, (Class<Activity>) Class.forName(next.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    <T extends Activity> T start(Intent intent, Class<T> type) {
        // setup takes the activity through create, start and resume; keeping the controller lets
        // close and closeAll drive pause, stop and destroy later.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Leaves a screen as Android does when the next one covers it and it finishes. */
    void close(Activity activity) {
        for (ActivityController<?> c : started) {
            // Matches by identity, so an activity that was not built through start is left alone.
            if (c.get() == activity) c.pause().stop().destroy();
        }
    }

    @After
    public void closeAll() {
        for (ActivityController<?> c : started) {
            try {
                // Screens the test has already destroyed are skipped; a lifecycle step that
                // throws, because the app already moved that screen on, is ignored.
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen already stopped by the app
            }
        }
        // These four resets clear state that outlives the activities, so purchases, logged events
        // and the signed-in user don't leak into the next test.
        BillingClient.clearTestPurchases();
        Tracker.SENT_EVENTS.clear();
        AppEventsLogger.LOGGED_EVENTS.clear();
        AppData.INSTANCE.getUserLoginData().setData(false, "", "");
    }

    static Fragment fragment(Activity main, String tag) {
        // The cast requires main to be a VPNMainActivity; any other activity throws
        // ClassCastException.
        return ((VPNMainActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
    }

    static WebViewFragment payPage(Activity main) {
        return (WebViewFragment) fragment(main, "WebViewFragment");
    }

    /** Top-up from the Mine menu, "get premium now", and the given one of the server's three plans chosen. */
    static TopUpFragment choosePlan(VPNMainActivity main, int plan) {
        // Opens top-up as the Mine menu does; the following pass lets the fragment transaction
        // commit before the fragment is looked up by tag.
        main.onMenuAction(R.id.mine_top_up);
        pass(300);
        TopUpFragment topUp = (TopUpFragment) fragment(main, "TopUpFragment");
        RecyclerView plans = topUp.getView().findViewById(R.id.recycler);
        click(topUp.getView(), R.id.get_premium_now);
        // The plan rows arrive from the server after the tap, so the list is awaited until it
        // holds all three; plan is a 0-based index into it.
        waitUntil(() -> plans.getChildCount() == 3);
        plans.getChildAt(plan).performClick();
        pass(100);
        return topUp;
    }

    /** "Buy", the given channel in the pay dialog, and the pay page once its order's page has loaded. */
    static WebViewFragment openPayPage(VPNMainActivity main, TopUpFragment topUp, int channel) {
        click(topUp.getView(), R.id.buy_member);
        // The pay dialog is taken to be the most recent dialog shown after "Buy", and the
        // assertion stops the test if it isn't.
        Dialog channels = ShadowDialog.getLatestDialog();
        assertTrue(channels instanceof PayDialog);
        RecyclerView list = channels.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(channel).performClick();
        // Waits until the pay page's fragment exists and its WebView has been asked to load a URL.
        waitUntil(() -> payPage(main) != null && shadowOf(payPage(main).webView).getLastLoadedUrl() != null);
        WebView web = payPage(main).webView;
        // Robolectric's WebView loads nothing, so the test calls the client's onPageFinished
        // itself with the last loaded URL to stand for the loaded page.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return payPage(main);
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) throw new AssertionError("no view " + id);
        view.performClick();
        // Gives the work the click posts 100 ms of looper time to run.
        pass(100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Tracker.Event kochava(String name) {
        Tracker.Event last = null;
        synchronized (Tracker.SENT_EVENTS) {
            // The loop keeps going after a match, so the newest event with that name is returned,
            // or null when there is none; the list is locked while it is read.
            for (Tracker.Event e : Tracker.SENT_EVENTS) if (name.equals(e.getName())) last = e;
        }
        return last;
    }

    static AppEventsLogger.LoggedEvent facebook(String name) {
        AppEventsLogger.LoggedEvent last = null;
        synchronized (AppEventsLogger.LOGGED_EVENTS) {
            for (AppEventsLogger.LoggedEvent e : AppEventsLogger.LOGGED_EVENTS) if (name.equals(e.name)) last = e;
        }
        return last;
    }
}
