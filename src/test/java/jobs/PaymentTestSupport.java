package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.latency.AppPreferences;
import com.android.billingclient.api.BillingClient;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.ui.activity.SplashActivity;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import com.facebook.appevents.AppEventsLogger;
import com.kochava.base.Tracker;
import testsupport.AppTestBase;

/** Shared steps of the payment, reward, ads and analytics tests: sign in through Splash and follow the route. */
abstract class PaymentTestSupport extends AppTestBase {
    private static int accounts;
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** A fresh server account whose credentials the app has saved, as after an earlier login. */
    String newAccount() {
        String email = "pay" + (++accounts) + "-" + System.nanoTime() + "@example.com";
        backend.addAccount(email, "secret123");
        app.saveLoginData(true, email, "secret123");
        return email;
    }

    /** Marks the package as a build of another channel than Google Play ("GP"). */
    void setChannel(String channel) {
        Bundle meta = new Bundle();
        meta.putString("CHANNEL", channel);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        app.getApplicationInfo().metaData = meta;
    }

    /** Starts the app at Splash, waits for its auto-login and returns the screen it routes to. */
    Activity launch(boolean guideRead) {
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getHasReadGuidKey(), guideRead);
        Activity splash = start(new Intent(app, SplashActivity.class), SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return follow(splash);
    }

    VPNMainActivity launchMain() {
        VPNMainActivity main = (VPNMainActivity) launch(true);
        waitFor(() -> AppData.INSTANCE.getLoggedUser() != null && fragment(main, "MainFragment") != null);
        settle(300);
        return main;
    }

    @SuppressWarnings("unchecked")
    Activity follow(Activity from) {
        Intent next = nextStarted(from);
        try {
            return start(next, (Class<Activity>) Class.forName(next.getComponent().getClassName()));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    <T extends Activity> T start(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Leaves a screen as Android does when the next one covers it and it finishes. */
    void close(Activity activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) c.pause().stop().destroy();
        }
    }

    @After
    public void closeAll() {
        for (ActivityController<?> c : started) {
            try {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen already stopped by the app
            }
        }
        BillingClient.clearTestPurchases();
        Tracker.SENT_EVENTS.clear();
        AppEventsLogger.LOGGED_EVENTS.clear();
        AppData.INSTANCE.getUserLoginData().setData(false, "", "");
    }

    static Fragment fragment(Activity main, String tag) {
        return ((VPNMainActivity) main).getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void click(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) throw new AssertionError("no view " + id);
        view.performClick();
        settle(100);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Tracker.Event kochava(String name) {
        Tracker.Event last = null;
        synchronized (Tracker.SENT_EVENTS) {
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
