/*
 * Drives the app's launcher, guide, main screen, updater, crash handler and connectivity receiver
 * end to end under Robolectric, against the backend that AppTestBase provides as backend. Each
 * test begins in ownDevice, so the launcher's trial sign-in is made for a fresh device id. start()
 * runs the splash screen until it has routed somewhere and the web config and channel lists are
 * cached, and openMain() builds the main activity only after that. Time moves only when the
 * helpers idle or advance the paused main looper, so delayed posts and load timeouts are tested
 * with idleFor and chosen durations. MainRulesTest imports these static helpers too.
 */
package jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.crash.CrashHandler;
import app.latency.AppPreferences;
import app.latency.InternetStatusCache;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.ui.activity.GuidePageActivity;
import com.cydanex.ssrclient.ui.activity.PrivacyActivity;
import com.cydanex.ssrclient.ui.activity.SplashActivity;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import testsupport.AppTestBase;
import thor.vpn.free.secure.proxy.R;

/** Jobs 7, 9, 19, 20, 23, 25 of the guide, each through the app's own screens against the backend stand-in. */
public class MainJobsTest extends AppTestBase {

    @Before
    public void ownDevice() {
        // a device of its own, so the trial sign-in at start is this test's
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().substring(0, 16));
        // Clears the signed-in flag so start() signs in again instead of reusing the account a
        // previous test left behind.
        AppData.INSTANCE.setLoggedIn(false);
    }

    /** Starts the launcher, lets it sign in (trial) and returns where it routes to, once the web config is in. */
    static Intent start() {
        // setup() takes the splash activity through create, start and resume, which sets off its
        // sign-in and routing.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-slot array lets the lambda below store the intent it finds, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Polls until the splash has asked to start another activity, and the assignment inside
        // the condition keeps that intent for the return.
        waitFor(() -> (next[0] = nextStarted(splash)) != null);
        // Routing can happen before the config is stored, so this also waits for both cached
        // strings to be non-empty; callers read the help URL and channel list from them.
        waitFor(() -> !AppPreferences.INSTANCE.getCache().isEmpty() && !AppPreferences.INSTANCE.getChannelAll().isEmpty());
        return next[0];
    }

    /**
     * Runs the launcher only for its sign-in and cached config, then builds the main activity
     * directly, whatever route the splash chose, and drains queued work so the first tab is
     * attached.
     */
    static VPNMainActivity openMain() {
        start();
        VPNMainActivity main = Robolectric.buildActivity(VPNMainActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        // Runs every task already due on the paused main looper without moving its clock; posts
        // with a delay need idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails with the view's resource name when the id is not in the current layout, rather
        // than with a bare null pointer on the click.
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Idling after the click lets fragment transactions and posts it started run before the
        // caller asserts.
        idle();
    }

    /** The visible tabs, comma-joined (one, or the pay page over Top-up). */
    static String tab(VPNMainActivity main) {
        // Idles first so pending fragment transactions are committed before visibility is read;
        // names come in the fragment manager's order.
        idle();
        StringBuilder names = new StringBuilder();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments hidden but still held by the manager are skipped, and a comma is written
            // only between names, never before the first.
            if (f.isVisible()) names.append(names.length() > 0 ? "," : "").append(f.getClass().getSimpleName());
        }
        return names.toString();
    }

    static void back(VPNMainActivity main) {
        // Calls onBackPressed directly, so whatever the activity does on back, popping a tab,
        // returning Home or finishing, is what the tests see.
        main.onBackPressed();
        idle();
    }

    static String title(VPNMainActivity main) {
        // Reads the custom toolbar_title view; MainRulesTest expects it empty on Home and on Mine.
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    static void navigationClick(VPNMainActivity main) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The Toolbar holds its navigation icon as an ImageButton child, so clicking each
        // ImageButton child presses it; any other ImageButton child would be clicked as well.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
    }

    static String sharedText(Intent chooser) {
        // Sharing goes through a chooser that wraps the real send intent in EXTRA_INTENT, so the
        // text is read from that inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void job7_guideStepsThenCloseOpensMain() {
        // A fresh device that has not read the guide is routed to the guide page by the launcher.
        Intent route = start();
        assertEquals(GuidePageActivity.class.getName(), route.getComponent().getClassName());
        // Builds the guide from the very intent the launcher sent, so any extras it carries reach
        // the page.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, route).setup().get();
        TextView title = guide.findViewById(R.id.title_topic);
        assertEquals(guide.getString(R.string.guide_title_1), title.getText().toString());
        // Four clicks move from page 1 to the last page, and the read flag must stay false until
        // the final click has landed.
        for (int step = 2; step <= 5; step++) {
            assertFalse(AppPreferences.INSTANCE.getHasReadGuid());
            click(guide, R.id.next_button);
        }
        // The last page shows the fourth title and the end section, and reaching it is what marks
        // the guide read.
        assertEquals(guide.getString(R.string.guide_title_4), title.getText().toString());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.end_guide).getVisibility());
        assertTrue("guide marked read", AppPreferences.INSTANCE.getHasReadGuid());
        // Advances the looper clock 2.6 s so the delayed reveal of the close button has run before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_close).getVisibility());
        click(guide, R.id.guide_close);
        // Closing starts the main screen at once, while the guide finishes only after a further
        // delay, which the 1.1 s advance covers.
        assertEquals(VPNMainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void job9_mainTabsToolbarAndMineMenu() {
        VPNMainActivity main = openMain();
        assertEquals("MainFragment", tab(main));
        // help title -> FAQ tab loading the web config's help page; a page that never finishes shows the error view, a tap retries
        click(main, R.id.toolbar_help_title);
        // 300 ms lets the tab switch and the load posted after the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("CommonWebViewFragment", tab(main));
        assertEquals(main.getString(R.string.nav_faq), title(main));
        // The help URL comes from the web config fetched at sign-in and is built on the backend's
        // base URL.
        String help = AppData.INSTANCE.getWebSettingConfig().getHelpUrl();
        assertEquals(backend.baseUrl() + "/page/help/", help);
        WebView web = main.findViewById(R.id.webview);
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        // No page-finished callback arrives here, so 12 s on the load timeout has fired and the
        // error image has replaced the hidden WebView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(View.VISIBLE, main.findViewById(R.id.open_error_image).getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        // Tapping the error image reloads the same URL and shows the WebView again.
        click(main, R.id.open_error_image);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(help, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        back(main);
        assertEquals("MainFragment", tab(main));
        // opened again while the retry's timeout is pending: only the new load's own timeout counts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(main, R.id.toolbar_help_title);
        // Traced: the retry's load began at the earlier tap, and 6 s plus these 7 s makes 13 s
        // since then, past the 12 s used above, but only 7 s since the new load; a still-visible
        // WebView shows the older timeout was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, web.getVisibility());
        // a retry tapped just before the help page goes away runs nothing on it
        Fragment faq = main.getSupportFragmentManager().findFragmentByTag("CommonWebViewFragment");
        settle(1000); // the error image takes one tap a second
        // This retry queues fresh work against the page just before the fragment goes.
        click(main, R.id.open_error_image);
        // commitNow removes the fragment at once, so the retry's pending work outlives the page it
        // was posted for.
        main.getSupportFragmentManager().beginTransaction().remove(faq).commitNow();
        // 13 s covers the retry's timeout; the test passes only if that timeout running after the
        // page is gone throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        back(main);
        assertEquals("MainFragment", tab(main));
        // member icon -> Top-up; share icon -> chooser with the app's link
        click(main, R.id.toolbar_icon_member);
        assertEquals("TopUpFragment", tab(main));
        assertEquals(main.getString(R.string.title_top_up), title(main));
        back(main);
        assertEquals("MainFragment", tab(main));
        click(main, R.id.toolbar_icon_share);
        // The toolbar's share text carries the app's store listing id.
        assertTrue(sharedText(nextStarted(main)).contains("id=thor.vpn.free.secure.proxy"));
        // the navigation icon opens Mine; each menu entry routes to its tab
        navigationClick(main);
        assertEquals("MineFragment", tab(main));
        // Entries and tabs are parallel arrays: entry i must open tab i, and back from each must
        // return to Mine, not to Home.
        int[] entries = {R.id.nav_my_account, R.id.nav_connect_us, R.id.mine_top_up, R.id.mine_about, R.id.mine_advanced};
        String[] tabs = {"MyAccountFragment", "FeedbackFragment", "TopUpFragment", "AboutFragment", "AdvancedFragment"};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(tabs[i], tab(main));
            back(main);
            assertEquals("MineFragment", tab(main));
        }
        // The privacy entry opens a dialog over Mine instead of a tab; it is dismissed so the
        // share click below reaches the activity.
        click(main, R.id.nav_privacy_policy);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(main, R.id.mine_share);
        // The Mine share text differs from the toolbar's: it begins with a fixed phrase.
        assertTrue(sharedText(nextStarted(main)).startsWith("Best Secure & Fast VPN"));
    }

    @Test
    public void job19_newerVersionDownloadsAndInstallsApk() throws Exception {
        // Sets the CHANNEL meta-data to GW in the installed package info, so the app takes the
        // update path that downloads the APK itself rather than the market route MainRulesTest
        // checks.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("CHANNEL", "GW");
        // The backend now reports 9.9.9 with version code 999, newer than the installed 1.0.0.
        backend.setLatestVersion("9.9.9", 999);
        try {
            VPNMainActivity main = openMain();
            // 1.1 s lets the main screen's delayed start-up work run, which asks for the storage
            // permission before any update check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // the storage permission is asked first; the update check follows the grant
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Granting in the shadow app and then delivering the result to the activity mirrors
            // the user allowing the request.
            answerPermission(main, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.found_new_version)));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] install = new Intent[1];
            // Waits for the install intent, which is started only once the download has ended.
            waitFor(() -> (install[0] = nextStarted(main)) != null);
            assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
            // Checks among all dialogs shown, because the progress dialog may already be gone by
            // now.
            assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            // The APK is handed over through the app's FileProvider authority, so the installer
            // gets a content URI rather than a file path.
            assertEquals("com.cydanex.thorvpn.checkupdate.fileprovider", install[0].getData().getAuthority());
            File apk = new File(app.getExternalFilesDir(null), "app.apk");
            // The file lands in the external files directory as app.apk and holds exactly the
            // bytes the backend served.
            assertEquals("stand-in apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
            // Masking the flags: a non-zero result means read access to the URI is granted to
            // whoever opens it.
            assertNotEquals(0, install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } finally {
            // Puts the backend's latest version back to the installed one so later tests see no
            // update, even when an assertion above failed.
            backend.setLatestVersion("1.0.0", 1);
        }
    }

    @Test
    public void job20_aboutPrivacyContactAndShare() {
        VPNMainActivity main = openMain();
        navigationClick(main);
        click(main, R.id.mine_about);
        // The About page shows the installed versionName with a V in front.
        assertEquals("V1.0.0", ((TextView) main.findViewById(R.id.soft_version)).getText().toString());
        click(main, R.id.terms);
        // Terms and policy start view intents whose data URIs end in the page file names.
        assertTrue(nextStarted(main).getDataString().endsWith("terms.html"));
        click(main, R.id.policy);
        assertTrue(nextStarted(main).getDataString().endsWith("privacy.html"));
        back(main);
        click(main, R.id.nav_connect_us);
        // The contact tab's root view is found by tag so its text and click can be checked.
        View contact = main.getSupportFragmentManager().findFragmentByTag("FeedbackFragment").getView();
        assertEquals("Write to us: support@example.com\n", texts(contact));
        // The mail intent arrives wrapped in a chooser, hence the EXTRA_INTENT unwrap below.
        tap(contact, contact);
        Intent mail = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.com", mail.getDataString());
        // The mail body is the package name followed by the versionName.
        assertEquals("thor.vpn.free.secure.proxy 1.0.0", mail.getStringExtra(Intent.EXTRA_TEXT));
        back(main);
        // Blanking the config's email makes the contact tab, once reopened, show the no-address
        // text instead.
        AppData.INSTANCE.getWebSettingConfig().setEmail("");
        click(main, R.id.nav_connect_us);
        assertEquals(main.getString(R.string.feedback_no_address) + "\n", texts(contact));
        back(main);
        click(main, R.id.nav_privacy_policy);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertFalse(texts(policy.getWindow().getDecorView()).isEmpty());
        // The dialog's own close button is what dismisses it.
        policy.findViewById(R.id.privacy_close).performClick();
        idle();
        assertFalse(policy.isShowing());
        click(main, R.id.mine_share);
        assertTrue(sharedText(nextStarted(main)).contains("https://play.google.com/store/apps/details?id=thor.vpn.free.secure.proxy"));

        // Turning the stored acceptance off makes the next launch route to the privacy page.
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getPrivacyAcceptKey(), false);
        Intent route = start();
        assertEquals(PrivacyActivity.class.getName(), route.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, route).setup().get();
        // Closing without accepting finishes the page, starts nothing and leaves acceptance false,
        // so the start() that follows routes to privacy again.
        click(privacy, R.id.privacy_close);
        assertTrue(privacy.isFinishing());
        assertNull(nextStarted(privacy));
        assertFalse(AppPreferences.INSTANCE.getPrivacyAccept());
        assertEquals(PrivacyActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void job23_uncaughtExceptionLogIsPostedOnNonGpChannel() throws Exception {
        // The test name ties crash log posting to a non-Play channel, hence GW here.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("CHANNEL", "GW");
        // Saved so the finally block can restore it; otherwise CrashHandler would stay installed
        // for every later test in the JVM.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Counting existing logs lets the new one be found by index, even with logs left by
        // earlier tests.
        int logs = backend.crashLogs().size();
        // Allows every permission check but turns System.exit into a SecurityException, so an exit
        // made while handling the crash throws instead of stopping the test JVM.
        SecurityManager exitGuard = new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        };
        try {
            // Running the application's onCreate again installs CrashHandler as the default
            // handler.
            app.onCreate();
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            System.setSecurityManager(exitGuard);
            // The exception escapes this thread and goes to the default handler, which posts the
            // log to the backend.
            Thread crash = new Thread(() -> { throw new IllegalStateException("boom-23"); });
            crash.start();
            waitFor(() -> backend.crashLogs().size() > logs);
            String log = backend.crashLogs().get(logs).get("logText").getAsString();
            assertTrue(log.contains("IllegalStateException: boom-23"));
            assertTrue(log.contains("versionName=1.0.0"));
            assertEquals("GW", backend.crashLogs().get(logs).get("channel").getAsString());
            // Waits up to 6 s for the crashing thread to end before the exit guard is removed.
            crash.join(6000);
        } finally {
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void job25_connectivityChangeReloadsServerData() {
        start();
        // Emptying both caches and marking the network down means only a reload after the
        // broadcast can satisfy the wait below.
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getCacheKey(), "");
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getChannelAllKey(), "");
        InternetStatusCache.INSTANCE.setState(false);
        // The connectivity broadcast is what the app's receiver listens for; it must flip the
        // state back and refetch both lists.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> InternetStatusCache.INSTANCE.getState() && !AppPreferences.INSTANCE.getCache().isEmpty()
                && !AppPreferences.INSTANCE.getChannelAll().isEmpty());
        assertTrue(AppPreferences.INSTANCE.getCache().contains("/page/help/"));
        // Content checks: the refetched config holds the help path and the channel list names a
        // known web channel.
        assertTrue(AppPreferences.INSTANCE.getChannelAll().contains("wechat_web"));
    }
}
