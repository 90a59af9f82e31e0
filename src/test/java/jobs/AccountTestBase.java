/*
 * Gives every account test the same starting state and the steps they share: driving screens by
 * id, waiting for toasts and started intents, and making accounts straight through ServerApi.
 * Controllers opened through open or track are recorded so the @After step can destroy main
 * screens; the list is static and shared by all tests in the run.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.latency.AppPreferences;
import app.net.api.ServerApi;
import com.cydanex.ssrclient.mvp.model.CaptchaRequestMode;
import com.cydanex.ssrclient.mvp.model.RegisterMode;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.ui.activity.SplashActivity;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import testsupport.AppTestBase;

/** Shared steps of the account tests: a fresh process state and a device of its own per test. */
abstract class AccountTestBase extends AppTestBase {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void freshProcess() {
        // AppData is a process-wide object that outlives each test, so its saved login and IMEI
        // are reset here as well.
        freshDevice();
        AppData.INSTANCE.getUserLoginData().setData(false, "", "");
        AppData.INSTANCE.getVpnHeader().setImei("");
    }

    /** Main screens run timers that would keep signing in: they are closed after each test. */
    @After
    public void closeMainScreens() {
        for (ActivityController<?> c : opened) {
            if (c.get() instanceof VPNMainActivity) c.destroy();
        }
        opened.clear();
    }

    static <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    static String newAddress() {
        return "u" + Long.toHexString(System.nanoTime()) + "@example.com";
    }

    /** Registers an account from this device, which binds the device to it (trial answers 998). */
    static void bindDevice() {
        String address = newAddress();
        CaptchaRequestMode captcha = new CaptchaRequestMode();
        captcha.setEmail(address);
        // blockingFirst waits for the send, so the backend has recorded the code before it is read
        // back.
        ServerApi.INSTANCE.sendCaptcha(captcha).blockingFirst();
        RegisterMode register = new RegisterMode();
        register.setEmail(address);
        register.setPassword("secret12");
        register.setPasswordConfirmation("secret12");
        register.setCaptcha(backend.lastCode(address));
        // Fails the test unless the register answer carries code 200.
        assertEquals(200, ServerApi.INSTANCE.register(register).blockingFirst().body().getCode());
    }

    static void guideRead() {
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getHasReadGuidKey(), true);
    }

    /** Waits for the activity to start another one and returns that intent. */
    static Intent waitNext(Activity activity) {
        // The array lets the lambda hand out the intent it found.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    /** Launches Splash and returns the screen it routes to. */
    static Intent routeFromSplash() {
        // The Splash itself is not tracked.
        return waitNext(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // Fails first if the intent names another screen, then builds, tracks and returns the
        // expected one.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(expected, intent).setup()).get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The settle after each click lets the next step see its effects.
        settle(50);
    }

    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Empty when no toast has been shown, which waitToast never matches for nonempty text.
        return toast == null ? "" : texts(toast.getView());
    }

    static void waitToast(String text) {
        waitFor(() -> toastText().contains(text));
    }
}
