package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import app.latency.AppPreferences;
import app.security.IntentActions;
import backend.Backend;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.ClientApplication;
import com.cydanex.ssrclient.mvp.model.WebSettingConfig;
import com.cydanex.ssrclient.service.ShadowsocksVpnService;

/**
 * The host's part for tests: one backend stand-in per run, the app's API-domain setting pointed at it,
 * the privacy policy accepted at an earlier start, the ss-local stand-in where the app looks for its native
 * programs, the VPN consent given and a tunnel device available (ShadowVpnBuilder), and the VPN service bound
 * as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;
    protected ClientApplication app;

    @Before
    public void setUpHost() throws Exception {
        if (backend == null) {
            backend = new Backend();
            backend.start(0);
            new ProcessBuilder("stubs/sslocal/libss-local.so").inheritIO().start().waitFor();
        }
        app = (ClientApplication) RuntimeEnvironment.getApplication();
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getCurrentApiDomainKey(), backend.baseUrl());
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getPrivacyAcceptKey(), true);
        app.getApplicationInfo().nativeLibraryDir = new File("stubs/sslocal").getAbsolutePath();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowVpnBuilder.deviceAvailable = true;
        ShadowVpnService.setPrepareResult(null); // the VPN consent given before
        Intent intent = new Intent(app, ShadowsocksVpnService.class).setAction(IntentActions.INSTANCE.getServiceAction());
        IBinder binder = Robolectric.buildService(ShadowsocksVpnService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, ShadowsocksVpnService.class), binder);
    }

    /** A new device and no signed-in user left over from an earlier test (the app's state lives past a test). */
    protected void freshDevice() {
        AppData.INSTANCE.setAuthUser(null);
        AppData.INSTANCE.setLoggedUser(null);
        AppData.INSTANCE.setLoggedIn(false);
        AppData.INSTANCE.setWebSettingConfig(new WebSettingConfig());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
    }

    /** Runs the main looper until the condition holds (background work included); fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Lets queued main-looper and background work run for a moment. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen's pending request for the permission as the system would. */
    public static void answerPermission(Activity activity, String permission, int result) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        nextStarted(activity);
        assertEquals(permission, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
        settle(300);
    }

    /** The activity the given one started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger's tap on the target, dispatched from the laid-out container as the touch system would. */
    public static void tap(View container, View target) {
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        for (View v = target; v != container; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(50);
    }

    /** Every shown text under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
