package jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.latency.AppPreferences;
import app.security.IntentActions;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.database.Profile;
import com.cydanex.ssrclient.database.ProfileManager;
import com.cydanex.ssrclient.service.ShadowsocksVpnService;
import com.cydanex.ssrclient.ui.activity.SplashActivity;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.IShadowsocksServiceCallback;
import testsupport.AppTestBase;
import thor.vpn.free.secure.proxy.R;

/** Shared steps of the VPN tests: a fresh session, the bound service with a recording callback, screens closed after. */
abstract class VpnTestBase extends AppTestBase {
    static final float[] BAND_USED = {0.35f, 0.6f, 0.2f, 0.1f};
    final List<ActivityController<?>> screens = new ArrayList<>();
    final List<Integer> states = new CopyOnWriteArrayList<>();
    final List<String> names = new CopyOnWriteArrayList<>();
    final List<String> messages = new CopyOnWriteArrayList<>();
    final AtomicInteger traffic = new AtomicInteger();
    IShadowsocksService service;

    /** Hears what every bound client hears. */
    class Recorder extends IShadowsocksServiceCallback.Stub {
        final List<Integer> heard = new CopyOnWriteArrayList<>();

        @Override public void stateChanged(int state, String profileName, String msg) {
            heard.add(state);
            if (this == recorder) { states.add(state); names.add(profileName); messages.add(String.valueOf(msg)); }
        }

        @Override public void trafficUpdated(long txRate, long rxRate, long txTotal, long rxTotal) {
            if (this == recorder) traffic.incrementAndGet();
        }
    }

    Recorder recorder;

    @Before
    public void freshVpnSession() throws Exception {
        freshDevice();
        AppData.INSTANCE.getUserLoginData().setData(false, "", "");
        AppData.INSTANCE.getSelectedItems().clear();
        AppData.INSTANCE.setConnectStatus(4);
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getHasReadGuidKey(), true);
        Intent intent = new Intent(app, ShadowsocksVpnService.class).setAction(IntentActions.INSTANCE.getServiceAction());
        app.bindService(intent, new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IShadowsocksService.Stub.asInterface(binder);
            }

            @Override public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        waitFor(() -> service != null);
        recorder = new Recorder();
        service.registerCallback(recorder);
    }

    @After
    public void closeVpnSession() throws Exception {
        if (service.getState() != 4) {
            service.use(-1);
            waitFor(() -> state() == 4);
        }
        waitFor(() -> !listening(1080));
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        for (int i = 0; i < BAND_USED.length; i++) backend.setBandUsed(i + 1, BAND_USED[i]);
    }

    static boolean listening(int port) {
        try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    int state() {
        try {
            return service.getState();
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    ProfileManager profiles() {
        return app.getProfileManager();
    }

    Profile node(String name) {
        for (Profile p : profiles().getAllProfiles(-1)) if (name.equals(p.getName())) return p;
        return null;
    }

    /** Splash signs in (a trial unless login data is saved) and the server's four nodes are stored; returns Splash's next screen. */
    Intent signIn() {
        Activity splash = open(SplashActivity.class, null);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        waitFor(() -> profiles().getAllProfiles(-1).size() == 4);
        return next[0];
    }

    VPNMainActivity openMain() {
        Intent next = signIn();
        assertEquals(VPNMainActivity.class.getName(), next.getComponent().getClassName());
        VPNMainActivity main = open(VPNMainActivity.class, next);
        waitFor(() -> "Disconnected".equals(text(main, R.id.connect_status)));
        return main;
    }

    static Fragment tab(FragmentActivity activity, Class<?> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        settle(50);
    }

    /** Lets the main looper's clock run on, so delayed posts are due. */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
