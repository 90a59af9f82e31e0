/*
 * Drives each account job end to end under Robolectric: a test opens real screens, types and
 * clicks by view id, waits for a toast or the next started intent, then checks the shared AppData,
 * the saved login and the backend's records. The tests depend on AccountTestBase resetting that
 * shared state before each one.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.latency.AppPreferences;
import app.latency.ProfileHelper;
import app.security.SystemUtil;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.ui.activity.GuidePageActivity;
import com.cydanex.ssrclient.ui.activity.LoginActivity;
import com.cydanex.ssrclient.ui.activity.PrivacyActivity;
import com.cydanex.ssrclient.ui.activity.SplashActivity;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import thor.vpn.free.secure.proxy.R;

/** Jobs 1-6, 17 and 18 of the guide, each from its screen through its presenter to the backend stand-in. */
public class AccountJobsTest extends AccountTestBase {

    /**
     * On a new device the profile manager and ACL file exist before any screen, Privacy comes
     * first, and accepting leads through Splash to the unread guide with a trial user signed in.
     */
    @Test
    public void job1_startInstallsAndRoutesToPrivacyGuideThenMain() {
        assertNotNull(app.getProfileManager());
        assertTrue(new File(ProfileHelper.INSTANCE.getDataDir(), "gfwlist.acl").exists());
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getPrivacyAcceptKey(), false); // a new device
        PrivacyActivity privacy = open(routeFromSplash(), PrivacyActivity.class);
        click(privacy, R.id.privacy_accept);
        assertTrue(AppPreferences.INSTANCE.getPrivacyAccept());
        // Read inside out: the intent Privacy starts must name Splash, and the intent that Splash
        // then starts must name the guide page.
        open(waitNext(open(waitNext(privacy), SplashActivity.class)), GuidePageActivity.class);
        assertEquals(SystemUtil.INSTANCE.getIMEI(app), AppData.INSTANCE.getVpnHeader().getImei());
        assertEquals("android", AppData.INSTANCE.getVpnHeader().getPlatform());
        assertTrue(AppData.INSTANCE.getLoggedUser().isTrial());
        guideRead();
        open(routeFromSplash(), VPNMainActivity.class);
    }

    @Test
    public void job2_autoLoginAccountTrialBoundDeviceAndFailure() throws Exception {
        guideRead();
        // A saved account login (flag true) makes Splash sign in with those credentials; cleared
        // login data (flag false, empty strings) falls back to a trial user.
        app.saveLoginData(true, "demo@example.com", "demo1234");
        open(routeFromSplash(), VPNMainActivity.class);
        assertEquals("demo@example.com", AppData.INSTANCE.getLoggedUser().getEmail());

        app.saveLoginData(false, "", "");
        open(routeFromSplash(), VPNMainActivity.class);
        assertTrue(AppData.INSTANCE.getLoggedUser().isTrial());

        // an account registered on this device binds it: the trial is refused with 998
        bindDevice();
        // Once the device is bound, Splash lands on Login instead of main.
        open(routeFromSplash(), LoginActivity.class);

        AppData.INSTANCE.setLoggedIn(false);
        int closed;
        // A port taken from a socket on port 0 and closed at once has nothing listening, so API
        // calls there fail to connect and the trial sign-in reports failure.
        try (ServerSocket socket = new ServerSocket(0)) { closed = socket.getLocalPort(); }
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getCurrentApiDomainKey(), "http://127.0.0.1:" + closed);
        Robolectric.buildActivity(com.cydanex.ssrclient.ui.activity.SplashActivity.class).setup();
        waitToast(app.getString(R.string.trial_login_failed));
    }

    @Test
    public void job3_loginWithPassword() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.user_name_et, "demo@example.com");
        type(a, R.id.password_et, "wrong-pass");
        click(a, R.id.login);
        waitToast(app.getString(R.string.login_failed));
        assertNull(nextStarted(a));
        type(a, R.id.password_et, "demo1234");
        click(a, R.id.login);
        open(waitNext(a), VPNMainActivity.class);
        // Success saves the address as an account login and leaves a token in AppData.
        assertEquals("demo@example.com", app.loadUserLoginData().getAccount());
        assertTrue(app.loadUserLoginData().isAccountLogin());
        assertNotNull(AppData.INSTANCE.getAuthToken());
    }

    @Test
    public void job4_sendCodeStartsCountdown() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.register_or_login);
        String address = newAddress();
        type(a, R.id.user_name_et, address);
        click(a, R.id.get_code);
        // The backend records the code it sent to an address, which shows the request went out.
        waitFor(() -> backend.lastCode(address) != null);
        waitToast(app.getString(R.string.success_send_code));
        TextView label = a.findViewById(R.id.get_code);
        // After sending, the button becomes a countdown label: going from 89 to 87 is two ticks,
        // and at least 1800 ms between them means each tick lasts about a second. The label stays
        // disabled throughout.
        waitFor(() -> "89".contentEquals(label.getText()));
        long start = System.currentTimeMillis();
        assertFalse(label.isEnabled());
        waitFor(() -> "87".contentEquals(label.getText()));
        assertTrue(System.currentTimeMillis() - start >= 1800);
        assertFalse(label.isEnabled());
    }

    @Test
    public void job5_registerWithCode() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.register_or_login);
        String address = newAddress();
        type(a, R.id.user_name_et, address);
        type(a, R.id.password_et, "secret12");
        click(a, R.id.get_code);
        waitToast(app.getString(R.string.success_send_code)); // before the next toast, which the test reads
        String code = backend.lastCode(address);
        // Changes only the first character, to 0 if it was 9 and to 9 otherwise, so the entered
        // code surely differs: 123456 becomes 923456, 987654 becomes 087654.
        type(a, R.id.captcha_et, code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        click(a, R.id.login);
        waitToast(app.getString(R.string.failed_register));
        assertNull(backend.user(address));
        type(a, R.id.captcha_et, code);
        click(a, R.id.login);
        // The correct code registers, signs in as a non-trial user and saves the address.
        open(waitNext(a), VPNMainActivity.class);
        assertEquals(address, AppData.INSTANCE.getLoggedUser().getEmail());
        assertFalse(AppData.INSTANCE.getLoggedUser().isTrial());
        assertEquals(address, app.loadUserLoginData().getAccount());
    }

    @Test
    public void job6_resetPasswordWithCode() {
        String address = newAddress();
        backend.addAccount(address, "oldpass1");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // In reset mode the password field takes the new password, and the login button submits it
        // with the emailed code.
        click(a, R.id.forget_password);
        type(a, R.id.user_name_et, address);
        type(a, R.id.password_et, "newpass2");
        click(a, R.id.get_code);
        waitToast(app.getString(R.string.success_send_code));
        type(a, R.id.captcha_et, backend.lastCode(address));
        click(a, R.id.login);
        waitToast(app.getString(R.string.success));

        // Back to sign-in with the address still typed: the old password is refused and the new
        // one opens main.
        click(a, R.id.register_or_login);
        type(a, R.id.password_et, "oldpass1");
        click(a, R.id.login);
        waitToast(app.getString(R.string.login_failed));
        type(a, R.id.password_et, "newpass2");
        click(a, R.id.login);
        open(waitNext(a), VPNMainActivity.class);
    }

    @Test
    public void job17_myAccountShowsUserAndLogsOut() {
        String address = newAddress();
        long id = backend.addAccount(address, "pass1234");
        app.saveLoginData(true, address, "pass1234");
        guideRead();
        VPNMainActivity main = open(routeFromSplash(), VPNMainActivity.class);
        // Checks wait until the server config is in and profiles have loaded, so they see the
        // final sign-in state.
        waitFor(() -> AppData.INSTANCE.getWebSettingConfig().isRegiest()
                && !app.getProfileManager().getAllProfiles(-1).isEmpty());
        main.onMenuAction(R.id.nav_my_account);
        settle(300);
        String user = backend.user(address).get("username").getAsString();
        // The id line joins the numeric id and the server's username, two spaces apart: id 42 and
        // user bob give "ID:42  [bob]".
        assertEquals("ID:" + id + "  [" + user + "]", text(main, R.id.account_id));
        assertEquals(app.getString(R.string.member_normal), text(main, R.id.account_type));
        assertEquals(backend.user(address).get("expiredDate").getAsString(), text(main, R.id.expired_time));
        assertEquals(app.getString(R.string.mine_loginout), text(main, R.id.account_login_or_register));

        click(main, R.id.account_login_or_register);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        open(waitNext(main), LoginActivity.class);
        assertNull(AppData.INSTANCE.getLoggedUser());
        assertTrue(app.getProfileManager().getAllProfiles(-1).isEmpty());
        assertFalse(app.loadUserLoginData().isAccountLogin());
    }

    @Test
    public void job18_userRefreshShowsQuotaAndDisconnectsExpired() {
        String address = newAddress();
        backend.addAccount(address, "pass1234");
        app.saveLoginData(true, address, "pass1234");
        guideRead();
        routeFromSplash();
        // Splash runs only for its sign-in; its intent is dropped and main is built directly,
        // tracked so it is destroyed afterwards.
        ActivityController<VPNMainActivity> controller = track(Robolectric.buildActivity(VPNMainActivity.class).setup());
        VPNMainActivity main = controller.get();
        waitFor(() -> !app.getProfileManager().getAllProfiles(-1).isEmpty());
        // Tapping the status icon moves main to status 2, which the quota checks below start from.
        main.onMenuAction(R.id.img_status);
        waitFor(() -> main.getCurrentStatus() == 2);

        backend.setTimeRemaining(address, 7);
        // Pausing and resuming main triggers a user refresh, which picks up the remaining time
        // just set on the backend.
        controller.pause().resume();
        waitFor(() -> "7".equals(text(main, R.id.time_remain)));
        assertEquals(2, main.getCurrentStatus());

        backend.setTimeRemaining(address, 0);
        controller.pause().resume();
        waitFor(() -> main.getCurrentStatus() == 4);
        assertEquals("0", text(main, R.id.time_remain));
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
