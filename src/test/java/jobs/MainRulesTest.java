/*
 * Checks the main screen's navigation and toolbar rules and the updater's version comparison,
 * reusing MainJobsTest's static helpers and the same fresh-device setup. One test walks Home,
 * Mine, a settings tab, Top-up with the pay page over it, and back out, checking the toolbar and
 * visible tab after each step. The other tests isVersionNewer on edge cases and that a Play
 * build's update dialog opens the market.
 */
package jobs;

import static jobs.MainJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.latency.ValidationUtils;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.mvp.model.PayDataResponseModelProduct;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import testsupport.AppTestBase;
import thor.vpn.free.secure.proxy.R;

/** The rules jobs 9 and 19 rest on: back from each kind of tab, the toolbar per tab, the version comparison. */
public class MainRulesTest extends AppTestBase {

    @Before
    public void ownDevice() {
        // Same fresh-device setup as MainJobsTest, so each test signs in as a new trial device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().substring(0, 16));
        AppData.INSTANCE.setLoggedIn(false);
    }

    private static int visibility(VPNMainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void backFromEachKindOfTabAndToolbarPerTab() {
        VPNMainActivity main = openMain();
        // home: help, member and share shown, no title
        for (int id : new int[]{R.id.toolbar_help_title, R.id.toolbar_icon_member, R.id.toolbar_icon_share}) {
            assertEquals(View.VISIBLE, visibility(main, id));
        }
        assertEquals("", title(main));
        // Mine: no title, home icons hidden; another tab -> back returns to the previous one
        navigationClick(main);
        assertEquals("MineFragment", tab(main));
        assertEquals("", title(main));
        // Mine hides all three Home actions.
        for (int id : new int[]{R.id.toolbar_help_title, R.id.toolbar_icon_member, R.id.toolbar_icon_share}) {
            assertEquals(View.GONE, visibility(main, id));
        }
        // A tab opened from Mine sets its own title, and back returns to Mine.
        click(main, R.id.mine_advanced);
        assertEquals(main.getString(R.string.advanced_options), title(main));
        back(main);
        assertEquals("MineFragment", tab(main));
        // the toolbar's navigation on another tab also goes back to the previous one
        click(main, R.id.mine_about);
        assertEquals(main.getString(R.string.nav_about), title(main));
        // On a tab other than Home the navigation icon acts as back.
        navigationClick(main);
        assertEquals("MineFragment", tab(main));
        // pay page -> Top-up
        click(main, R.id.mine_top_up);
        PayDataResponseModelProduct order = new PayDataResponseModelProduct();
        order.setPayUrl(backend.baseUrl() + "/pay/submit?orderNo=none");
        order.setPayChannel("alipay_web");
        // Opens the pay page directly with a hand-built order instead of going through the plan
        // and channel dialogs.
        main.openPaymentPage(order);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // The pay page is added over Top-up, so both count as visible, under the paying title.
        assertEquals("TopUpFragment,WebViewFragment", tab(main));
        assertEquals(main.getString(R.string.paying), title(main));
        // Back removes only the pay page and leaves Top-up.
        back(main);
        assertEquals("TopUpFragment", tab(main));
        // Mine -> Home, home icons back
        navigationClick(main);
        assertEquals("MineFragment", tab(main));
        // Back from Mine returns Home, and the Home actions come back.
        back(main);
        assertEquals("MainFragment", tab(main));
        assertEquals(View.VISIBLE, visibility(main, R.id.toolbar_icon_member));
        // Home -> leave
        assertFalse(main.isFinishing());
        // Back on Home finishes the activity.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionComparisonAndMandatoryUpdateOpensMarket() {
        // 1.0.10 beats 1.0.9, so the parts are compared as numbers: as text, 1.0.10 would sort
        // first.
        assertTrue(ValidationUtils.INSTANCE.isVersionNewer("1.0.10", "1.0.9"));
        assertTrue(ValidationUtils.INSTANCE.isVersionNewer("1.1.0", "1.0.9"));
        assertTrue(ValidationUtils.INSTANCE.isVersionNewer("2.0.0", "1.9.9"));
        // Equal and older versions are not newer, and an empty version is not newer than 1.0.0.
        assertFalse(ValidationUtils.INSTANCE.isVersionNewer("1.2.3", "1.2.3"));
        assertFalse(ValidationUtils.INSTANCE.isVersionNewer("1.2.3", "1.3.0"));
        assertFalse(ValidationUtils.INSTANCE.isVersionNewer("", "1.0.0"));
        // the Play build (this 1.0.0): a newer patch version -> the dialog, "ok" opens the market
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Registers a store activity for the market URI so the app finds something to open it
        // with.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        // Granting storage up front skips the permission step, so the update check runs straight
        // after start.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 1.0.1 with code 2 is one patch above the installed 1.0.0.
        backend.setLatestVersion("1.0.1", 2);
        try {
            VPNMainActivity main = openMain();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] opened = new Intent[1];
            waitFor(() -> (opened[0] = nextStarted(main)) != null);
            assertEquals("market://details?id=thor.vpn.free.secure.proxy", opened[0].getDataString());
        } finally {
            // Restores the installed version on the backend so later tests see no update.
            backend.setLatestVersion("1.0.0", 1);
        }
    }
}
