/*
 * Checks the rules behind the account jobs through real screens: permission handling on Splash,
 * field validation that stops before any request, and how the main screen's account button and
 * user refresh react to server codes. Like the job tests, each one drives the UI and then reads
 * shared AppData and the backend's records.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.latency.AppPreferences;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.ui.activity.GuidePageActivity;
import com.cydanex.ssrclient.ui.activity.LoginActivity;
import com.cydanex.ssrclient.ui.activity.SplashActivity;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import thor.vpn.free.secure.proxy.R;

/** The rules the account jobs rest on: field checks before any request, and the 998 / 999 / 401 codes. */
public class AccountRulesTest extends AccountTestBase {

    @Test
    public void splashWaitsForPhonePermission() {
        // Denied but still askable (rationale true): Splash shows the permission toast, keeps the
        // IMEI empty and starts nothing until the grant arrives.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPermission(splash, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.trial_permission_required), ShadowToast.getTextOfLatestToast());
        assertTrue(AppData.INSTANCE.getVpnHeader().getImei().isEmpty());
        answerPermission(splash, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
        // Granting fills the IMEI and lets Splash move on to the guide.
        assertEquals(GuidePageActivity.class.getName(), waitNext(splash).getComponent().getClassName());
        assertFalse(AppData.INSTANCE.getVpnHeader().getImei().isEmpty());
        // denied with "don't ask again": one toast, and the screen stops asking
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        // Pulls every intent the first Splash started until none is left, so the check on the
        // refused screen cannot be met by a leftover one.
        while (shadowOf(splash).getNextStartedActivityForResult() != null) { }
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answerPermission(refused, Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(refused).getNextStartedActivityForResult());
    }

    @Test
    public void fieldChecksRefuseBeforeAnyRequest() {
        // Registration by email makes the user-name field an email input.
        AppData.INSTANCE.getWebSettingConfig().setRegiestWay("email");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS,
                ((EditText) a.findViewById(R.id.user_name_et)).getInputType());
        // An empty form fails both field checks at once.
        click(a, R.id.login);
        assertEquals(app.getString(R.string.user_name_warning), error(a, R.id.user_name_layout));
        assertEquals(app.getString(R.string.password_warning), error(a, R.id.password_layout));
        // A partial address such as demo@example still fails, and no dialog means no request was
        // started.
        type(a, R.id.user_name_et, "demo@example");
        type(a, R.id.password_et, "demo1234");
        click(a, R.id.login);
        assertEquals(app.getString(R.string.user_name_warning), error(a, R.id.user_name_layout));
        assertNull(ShadowDialog.getLatestDialog());
        // Register mode also needs the code; without it the captcha field shows its warning and
        // nothing is sent.
        click(a, R.id.register_or_login);
        type(a, R.id.user_name_et, "demo@example.com");
        click(a, R.id.login);
        assertEquals(app.getString(R.string.captcha_warning), error(a, R.id.layout_captcha));
        assertNull(ShadowDialog.getLatestDialog());
        type(a, R.id.user_name_et, "not-an-address");
        // Get code checks the address too, with a toast instead of a field error, and the backend
        // records no code for it.
        click(a, R.id.get_code);
        waitToast(app.getString(R.string.email_format_error));
        assertNull(backend.lastCode("not-an-address"));

        // the server config switches the field to phone numbers: exactly 11 digits
        AppData.INSTANCE.getWebSettingConfig().setRegiestWay("phone");
        LoginActivity p = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(p, R.id.register_or_login);
        // Ten digits are refused.
        type(p, R.id.user_name_et, "1380013800");
        click(p, R.id.get_code);
        waitToast(app.getString(R.string.phone_format_warring));
        assertNull(backend.lastCode("1380013800"));
        // An 11-digit number that differs per run: nanoTime mod 10^8 is zero-padded to eight
        // digits, so a remainder of 4567 gives 13900004567.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        type(p, R.id.user_name_et, phone);
        click(p, R.id.get_code);
        waitFor(() -> backend.lastCode(phone) != null);
    }

    @Test
    public void accountButtonWithoutUserTriesTrialOrSendsBoundDeviceToLogin() {
        guideRead();
        VPNMainActivity main = open(routeFromSplash(), VPNMainActivity.class);
        waitFor(() -> AppData.INSTANCE.getWebSettingConfig().isRegiest());
        settle(300);
        // Starting on main with a trial user opens no other screen.
        assertNull(nextStarted(main));
        // Kept to tell the new trial sign-in from the one made at start-up.
        String trialToken = AppData.INSTANCE.getAuthToken();

        // no user: a new trial sign-in
        AppData.INSTANCE.setLoggedUser(null);
        main.onMenuAction(R.id.account_login_or_register);
        waitFor(() -> AppData.INSTANCE.getLoggedUser() != null && !trialToken.equals(AppData.INSTANCE.getAuthToken()));
        assertTrue(AppData.INSTANCE.getLoggedUser().isTrial());
        assertNull(nextStarted(main));

        // a trial user with registration open goes to Login
        main.onMenuAction(R.id.account_login_or_register);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // no user, the device now bound to an account: the trial is refused (998), then the button opens Login
        bindDevice();
        AppData.INSTANCE.setLoggedUser(null);
        main.onMenuAction(R.id.account_login_or_register);
        waitToast(app.getString(R.string.fast_login_failed));
        // The refused trial leaves the logged-in flag set but no user, and no screen opens; only
        // the second press, in that state, opens Login.
        assertTrue(AppData.INSTANCE.getLoggedIn());
        assertNull(AppData.INSTANCE.getLoggedUser());
        assertNull(nextStarted(main));
        main.onMenuAction(R.id.account_login_or_register);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void userRefreshLogsOutOn999And401Only() throws Exception {
        // A saved account login lets Splash sign in with it before main is built from the intent
        // Splash started.
        app.saveLoginData(true, "demo@example.com", "demo1234");
        guideRead();
        ActivityController<VPNMainActivity> controller = track(Robolectric.buildActivity(VPNMainActivity.class, routeFromSplash()).setup());
        VPNMainActivity main = controller.get();
        settle(500);
        // A refresh with a valid token keeps the user and opens nothing.
        controller.pause().resume();
        settle(500);
        assertEquals("demo@example.com", AppData.INSTANCE.getLoggedUser().getEmail());
        assertNull(nextStarted(main));

        // 401: the server no longer knows the token
        AppData.INSTANCE.getAuthUser().setToken("revoked");
        // The next refresh sends the replaced token; the 401 sends main to Login and clears both
        // the user and the saved account login.
        controller.pause().resume();
        assertEquals(LoginActivity.class.getName(), waitNext(main).getComponent().getClassName());
        assertNull(AppData.INSTANCE.getLoggedUser());
        assertFalse(app.loadUserLoginData().isAccountLogin());

        // a server that answers only an error code: 500, then 999
        String[] code = {"500"};
        // A server on a free loopback port answers every path with HTTP 200 and puts the error
        // only in the JSON body's code, so the app must read the body to react.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = ("{\"code\":" + code[0] + ",\"message\":\"token expired\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // A new Splash run signs a user in again before the API domain is pointed at the local
            // server, so that sign-in still succeeds.
            ActivityController<VPNMainActivity> again = track(Robolectric.buildActivity(VPNMainActivity.class, routeFromSplash()).setup());
            assertFalse(AppData.INSTANCE.getLoggedUser() == null);
            AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getCurrentApiDomainKey(),
                    "http://127.0.0.1:" + server.getAddress().getPort());
            again.pause().resume();
            settle(500); // another error code, with no user in the answer: the user stays signed in
            assertFalse(AppData.INSTANCE.getLoggedUser() == null);
            assertNull(nextStarted(again.get()));
            // Only the code changes; the next refresh then sends main to Login and clears the auth
            // user.
            code[0] = "999";
            again.pause().resume();
            assertEquals(LoginActivity.class.getName(), waitNext(again.get()).getComponent().getClassName());
            assertNull(AppData.INSTANCE.getAuthUser());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Returns null when the layout shows no error, so callers can assert its absence.
     */
    private static String error(android.app.Activity a, int id) {
        CharSequence e = ((TextInputLayout) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }
}
