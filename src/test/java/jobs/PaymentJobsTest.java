/*
 * Drives the payment, rewarded-ad, ads and analytics flows through the guide, main screen and
 * Top-up as a user would, with PaymentTestSupport's helpers for fresh accounts, launching,
 * clicking, passing time, waiting and reading recorded analytics events. A store purchase is set
 * up in two halves: the backend is told the token is valid, then the billing client is handed the
 * same token, and the app's verification against the backend is awaited. Web orders are paid on
 * the backend by the test and then confirmed in the app. Grants are checked both in the app's
 * logged user and in the backend's user record.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.android.billingclient.api.BillingClient;
import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import com.cydanex.ssrclient.ui.dialog.RewardSuccessDialog;
import com.cydanex.ssrclient.ui.dialog.RewardWarringDialog;
import com.cydanex.ssrclient.ui.fragment.TopUpFragment;
import com.cydanex.ssrclient.ui.fragment.WebViewFragment;
import thor.vpn.free.secure.proxy.R;

/** Jobs 8, 15, 16, 21 and 22 of the guide, each through the screens as a user drives them. */
public class PaymentJobsTest extends PaymentTestSupport {

    /** Job 8: week from the guide, month from Top-up; the store flow ends unpaid, a given purchase is verified. */
    @Test
    public void playSubscriptionFromGuideAndTopUp() {
        String email = newAccount();
        Activity guide = launch(false);
        View g = guide.getWindow().getDecorView();
        // Four next clicks reach the guide's last page, where the plans are offered, and 2.6 s
        // lets its delayed controls appear.
        for (int i = 0; i < 4; i++) click(g, R.id.next_button);
        pass(2600);
        click(g, R.id.week_click);
        assertEquals("weekly_card_6", kochava("Iap_Click").getContentId());
        // The store flow ends with nothing bought, so the result event reports false and the
        // account stays non-VIP.
        assertEquals("false", kochava("Iap_Result").getSuccess());
        assertEquals(0, backend.user(email).get("vip").getAsInt());

        // The backend learns the token first, so when the billing client delivers the purchase the
        // app's check against the server succeeds.
        backend.addPlayPurchase("gp-week-1", "weekly_card_6");
        BillingClient.addTestPurchase("weekly_card_6", "gp-week-1", "GPA.1");
        waitUntil(() -> backend.user(email).get("vip").getAsInt() == 1);
        assertEquals("true", kochava("Iap_Result").getSuccess());
        // Keeps the week's expiry so the month purchase can be shown to extend it.
        String weekEnd = backend.user(email).get("expiredDate").getAsString();

        click(g, R.id.guide_close);
        // follow returns the main activity the close started; only then is the guide closed.
        Activity main = follow(guide);
        close(guide);
        waitUntil(() -> fragment(main, "MainFragment") != null);
        ((VPNMainActivity) main).onMenuAction(R.id.mine_top_up);
        pass(300);
        View top = fragment(main, "TopUpFragment").getView();
        // get_premium_now opens the plan list on Top-up.
        click(top, R.id.get_premium_now);
        assertEquals(View.VISIBLE, top.findViewById(R.id.sub_layout_page).getVisibility());
        click(top, R.id.month_click);
        assertEquals("In_App", kochava("Iap_Click").getOrigin());
        assertEquals("false", kochava("Iap_Result").getSuccess());

        backend.addPlayPurchase("gp-month-1", "monthly_package_31");
        BillingClient.addTestPurchase("monthly_package_31", "gp-month-1", "GPA.2");
        // Waits until the expiry string sorts after the week's, which the month purchase brings
        // about.
        waitUntil(() -> backend.user(email).get("expiredDate").getAsString().compareTo(weekEnd) > 0);
        assertEquals(View.GONE, top.findViewById(R.id.sub_layout_page).getVisibility());
        // The local purchase record needs no more checking and the app's user is VIP, so app and
        // server agree.
        waitUntil(() -> !app.getLocalPurchase().getNeedCheck() && AppData.INSTANCE.getLoggedUser().getVip() == 1);
    }

    /** Job 15: "add time" -> rewarded ad -> the server adds time -> remaining time and success dialog. */
    @Test
    public void rewardedAdAddsTime() {
        String email = newAccount();
        VPNMainActivity main = launchMain();
        View home = fragment(main, "MainFragment").getView();
        // A new account shows 30; the first argument, the whole home text, is the message on
        // failure.
        assertEquals(texts(home), "30", text(home, R.id.time_remain));
        click(home, R.id.add_reward_time);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof RewardWarringDialog);
        click(warning.getWindow().getDecorView(), R.id.watch_ad);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardSuccessDialog);
        // The watched ad adds 60, so screen and server both show 90.
        waitUntil(() -> text(home, R.id.time_remain).equals("90"));
        assertEquals(90, backend.user(email).get("timeRemaining").getAsInt());
        assertNotNull(facebook("AD_ON_Show"));
    }

    /** Job 16: plans, channel dialog, order, pay page, the order paid by the test, confirm -> success. */
    @Test
    public void webPaymentOrderPaidShowsSuccess() {
        // The GW channel takes the web payment path instead of the store.
        setChannel("GW");
        String email = newAccount();
        VPNMainActivity main = launchMain();
        // Plan index 1 is the $9.99 plan.
        TopUpFragment topUp = choosePlan(main, 1);
        assertEquals("$9.99", text(topUp.getView(), R.id.member_price));
        // Channel index 0 creates an order on the backend, and the pay page's URL ends with its
        // number.
        WebViewFragment pay = openPayPage(main, topUp, 0);
        String orderNo = backend.lastOrderNo();
        assertTrue(shadowOf(pay.webView).getLastLoadedUrl().endsWith("orderNo=" + orderNo));

        // The test marks the order paid on the backend, as a finished web payment would.
        assertTrue(backend.payOrder(orderNo));
        // Confirming queries the order, shows the success dialog and returns to Top-up.
        click(pay.getView(), R.id.pay_sure);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功"));
        assertTrue(topUp.isVisible());
        waitUntil(() -> AppData.INSTANCE.getLoggedUser().getVip() == 1);
        assertEquals(1, backend.user(email).get("vip").getAsInt());
    }

    /** Job 21: banner on Main, native ads on the disconnect page and in the server list for a free user. */
    @Test
    public void adsShownToFreeUser() {
        newAccount();
        VPNMainActivity main = launchMain();
        View home = fragment(main, "MainFragment").getView();
        ViewGroup banner = home.findViewById(R.id.banner_ad_container);
        // The banner loads asynchronously; one child in its container means one ad view was added.
        waitUntil(() -> banner.getChildCount() == 1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.google_ad).getVisibility());

        click(home, R.id.img_status);
        // The first tap on the status image leads to status 2.
        waitUntil(() -> main.getCurrentStatus() == 2);
        pass(200);
        // A second tap in status 2 shows the disconnect page with one native ad rather than
        // disconnecting at once.
        click(home, R.id.img_status);
        assertEquals(View.VISIBLE, home.findViewById(R.id.disconnect_ad_layout_page).getVisibility());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());
        click(home, R.id.disconnect_ok);
        // Confirming the disconnect ends in status 4.
        waitUntil(() -> main.getCurrentStatus() == 4);

        main.onMenuAction(R.id.profile_line);
        pass(300);
        View servers = fragment(main, "ProfileListFragment").getView();
        ViewGroup nativeAd = servers.findViewById(R.id.native_ad_container);
        // The server list's native ad loads later, so visibility and one child are awaited
        // together.
        waitUntil(() -> nativeAd.getVisibility() == View.VISIBLE && nativeAd.getChildCount() == 1);
        assertTrue(texts(nativeAd).contains("Sponsored"));
    }

    /** Job 22: Kochava and Facebook events at start, first open, the guide's end and its close, and the state shown. */
    @Test
    public void analyticsEventsFireAtTheirPoints() {
        newAccount();
        Activity guide = launch(false);
        assertNotNull(kochava("App_Start"));
        assertNotNull(facebook("App_Start"));
        // Start and first-open events fire before any click is made.
        assertEquals(1, kochava("First_Open").getEventType());
        assertNotNull(facebook("First_Open"));
        View g = guide.getWindow().getDecorView();
        for (int i = 0; i < 4; i++) click(g, R.id.next_button);
        // Reaching the last guide page records the impression and guide-complete events.
        assertEquals(10, kochava("Iap_Imp").getEventType());
        assertNotNull(facebook("Guide_Page_Complete"));
        pass(2600);
        click(g, R.id.guide_close);
        assertEquals(4, kochava("Close_Guide_Page").getEventType());
        assertNotNull(facebook("Close_Guide_Page"));
        Activity main = follow(guide);
        // Once the main screen is up, it also records the DisConnect event.
        waitUntil(() -> facebook("DisConnect") != null && fragment(main, "MainFragment") != null);
    }
}
