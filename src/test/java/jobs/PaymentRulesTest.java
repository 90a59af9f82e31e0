/*
 * Checks the rules behind the payment, reward and ad flows: what is not granted when a purchase or
 * order stays unpaid, how a pending store purchase is polled, the signed ad reward request, and
 * which ads VIP and expired users see. It shares PaymentTestSupport's account, launch, wait and
 * click helpers with PaymentJobsTest. The polling test puts pendingOnce, a local HTTP server set
 * as the app's API domain, in front of the backend: it forwards every call but answers the first
 * purchase check itself and records when each check arrived.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.latency.AppPreferences;
import app.login.presenter.MainPresenter;
import com.android.billingclient.api.BillingClient;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import com.cydanex.ssrclient.ui.dialog.CheckOrderStatusDialog;
import com.cydanex.ssrclient.ui.dialog.RewardWarringDialog;
import com.cydanex.ssrclient.ui.fragment.TopUpFragment;
import com.cydanex.ssrclient.ui.fragment.WebViewFragment;
import com.google.gson.JsonObject;
import com.openmediation.sdk.video.RewardedVideoAd;
import thor.vpn.free.secure.proxy.R;

/** The rules the payment, reward and ads jobs rest on. */
public class PaymentRulesTest extends PaymentTestSupport {

    /** Play: a flow that ends without payment saves nothing; a store purchase the server does not confirm grants nothing. */
    @Test
    public void unpaidPlayPurchaseGrantsNothing() {
        String email = newAccount();
        VPNMainActivity main = launchMain();
        main.onMenuAction(R.id.mine_top_up);
        pass(300);
        View top = fragment(main, "TopUpFragment").getView();
        click(top, R.id.get_premium_now);
        click(top, R.id.week_click);
        // The store flow leaves no token, so nothing is saved locally.
        assertEquals("", app.getLocalPurchase().getPurchaseToken());

        // The backend was never told this token, so the server refuses it.
        BillingClient.addTestPurchase("weekly_card_6", "gp-unknown", "GPA.9");
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains("something error"));
        assertEquals(0, backend.user(email).get("vip").getAsInt());
        // An error toast, no VIP on the server, and the local record stays marked for a later
        // check.
        assertTrue(app.getLocalPurchase().getNeedCheck());
    }

    /** Web: confirming an unpaid order asks to check again (each time), cancel returns to Top-up, nothing is granted. */
    @Test
    public void unpaidOrderAsksToCheckAgain() {
        setChannel("GW");
        String email = newAccount();
        VPNMainActivity main = launchMain();
        // Plan index 0, then channel index 1 for the order.
        TopUpFragment topUp = choosePlan(main, 0);
        WebViewFragment pay = openPayPage(main, topUp, 1);

        click(pay.getView(), R.id.pay_sure);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckOrderStatusDialog);
        Dialog again = ShadowDialog.getLatestDialog();
        click(again.getWindow().getDecorView(), R.id.try_again);
        // Each try again opens a new check dialog, so the wait requires one that is not the
        // previous instance.
        waitUntil(() -> ShadowDialog.getLatestDialog() != again && ShadowDialog.getLatestDialog() instanceof CheckOrderStatusDialog);
        assertFalse(backend.isPaid(backend.lastOrderNo()));
        assertEquals(0, backend.user(email).get("vip").getAsInt());

        ShadowDialog.getLatestDialog().dismiss();
        // Cancel removes the pay page and shows Top-up again.
        click(pay.getView(), R.id.pay_cancel);
        assertTrue(topUp.isVisible());
        assertFalse(pay.isVisible());

        // a pay page cancelled before it has loaded: its load timeout goes with it
        String unpaid = backend.lastOrderNo();
        click(topUp.getView(), R.id.buy_member);
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        waitUntil(() -> channels.getChildCount() > 0);
        // The channel list fills asynchronously; once it has rows, the second channel is picked.
        channels.getChildAt(1).performClick();
        // A new order number and a pending pay page show it was opened but has not loaded yet.
        waitUntil(() -> !unpaid.equals(backend.lastOrderNo()) && pay.getPayPending());
        click(pay.getView(), R.id.pay_cancel);
        // 12.5 s covers the page's load timeout; Top-up still showing means the cancelled page's
        // timeout did not act.
        pass(12500);
        assertTrue(topUp.isVisible());
    }

    /** While the server says a store purchase is pending (status 0), the app asks again after 5 s until it is confirmed. */
    @Test
    public void pendingPurchaseIsPolledUntilConfirmed() throws Exception {
        // Synchronized because the proxy's handler thread adds while the test thread reads.
        List<Long> checks = Collections.synchronizedList(new ArrayList<>());
        HttpServer proxy = pendingOnce(checks);
        try {
            // Points the app's API domain at the proxy, on the port the system chose.
            AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getCurrentApiDomainKey(),
                    "http://127.0.0.1:" + proxy.getAddress().getPort());
            String email = newAccount();
            VPNMainActivity main = launchMain();
            main.onMenuAction(R.id.mine_top_up);
            pass(300);
            backend.addPlayPurchase("gp-pending-1", "monthly_package_31");
            BillingClient.addTestPurchase("monthly_package_31", "gp-pending-1", "GPA.4");
            waitUntil(() -> checks.size() == 1);
            pass(1000);
            assertEquals(0, backend.user(email).get("vip").getAsInt());
            waitUntil(() -> backend.user(email).get("vip").getAsInt() == 1);
            assertEquals(2, checks.size());
            // The first check got pending, nothing was granted 1 s later, and the second came at
            // least 4.9 s after the first, the 5 s retry less a small allowance.
            assertTrue(checks.get(1) - checks.get(0) >= 4900);
        } finally {
            // stop(0) shuts the proxy without waiting for exchanges still running.
            proxy.stop(0);
        }
    }

    /** Passes every call on to the backend, except that the first purchase check is answered "pending". */
    private static HttpServer pendingOnce(List<Long> checks) throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            // The body is read once and reused both for matching and for forwarding.
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().toString();
            byte[] out;
            // checks.add always returns true, so every purchase check to a path ending in pay/ is
            // timed, and only the first is answered pending.
            if (path.endsWith("pay/") && new String(body, StandardCharsets.UTF_8).contains("purchaseToken")
                    && checks.add(android.os.SystemClock.uptimeMillis()) && checks.size() == 1) {
                // The outer code 200 marks the call as succeeding, while status 0 inside data is
                // the pending answer.
                out = "{\"code\":200,\"message\":\"ok\",\"data\":{\"status\":0,\"code\":0,\"message\":\"pending\"}}"
                        .getBytes(StandardCharsets.UTF_8);
            } else {
                // Other calls are replayed on the backend with the same path, method, headers and
                // body.
                HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                    // Host and Content-length are left for HttpURLConnection to set from the new
                    // target and body.
                    if (!h.getKey().equalsIgnoreCase("Host") && !h.getKey().equalsIgnoreCase("Content-length")) {
                        c.setRequestProperty(h.getKey(), String.join(",", h.getValue()));
                    }
                }
                if (body.length > 0) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body);
                }
                // The backend's answer is read whole and sent back as it is.
                out = c.getInputStream().readAllBytes();
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // Every reply goes out as 200 JSON with its exact byte length.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        });
        server.start();
        return server;
    }

    /** The ad reward is signed over the ad name and the watch time in epoch seconds, and the server accepts it. */
    @Test
    public void adRechargeSignsNameAndSeconds() {
        String email = newAccount();
        VPNMainActivity main = launchMain();
        int before = backend.adRewards().size();
        ((MainPresenter) main.presenter).rechargeAd("Default", 1_700_000_000_999L);
        waitUntil(() -> backend.adRewards().size() == before + 1);
        JsonObject reward = backend.adRewards().get(before);
        assertEquals("Default", reward.get("adName").getAsString());
        // 1_700_000_000_999 ms becomes 1700000000: divided by 1000, with the 999 ms dropped.
        assertEquals("1700000000", reward.get("watchTime").getAsString());
        assertEquals(backend.user(email).get("id").getAsLong(), reward.get("accountId").getAsLong());
    }

    /** A VIP user gets no banner, no reward time and no native ad in the server list. */
    @Test
    public void noAdsForVip() {
        String email = newAccount();
        Activity guide = launch(false);
        // Makes the account VIP with an annual purchase while the guide is up, then closes the
        // guide.
        backend.addPlayPurchase("gp-vip-1", "annual_package_365");
        BillingClient.addTestPurchase("annual_package_365", "gp-vip-1", "GPA.3");
        waitUntil(() -> backend.user(email).get("vip").getAsInt() == 1);
        close(guide);

        VPNMainActivity main = launchMain();
        View home = fragment(main, "MainFragment").getView();
        // 1.5 s gives ad loads time to run, so empty containers mean none were added.
        pass(1500);
        assertEquals(View.GONE, home.findViewById(R.id.google_ad).getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.banner_ad_container)).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.reward_layout).getVisibility());
        main.onMenuAction(R.id.profile_line);
        pass(500);
        View servers = fragment(main, "ProfileListFragment").getView();
        assertEquals(0, ((ViewGroup) servers.findViewById(R.id.native_ad_container)).getChildCount());
    }

    /** Out of time with no rewarded ad to watch: connecting shows the expired text and no watch button. */
    @Test
    public void userWhoCannotWatchSeesExpiredText() {
        String email = newAccount();
        // With no time left, tapping connect shows the warning dialog instead.
        backend.setTimeRemaining(email, 0);
        VPNMainActivity main = launchMain();
        View home = fragment(main, "MainFragment").getView();
        // No rewarded ad is available when connect is tapped, so the watch button must be hidden.
        RewardedVideoAd.setAvailable(false);
        click(home, R.id.img_status);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof RewardWarringDialog);
        View w = warning.getWindow().getDecorView();
        assertEquals(View.GONE, w.findViewById(R.id.watch_ad).getVisibility());
        assertEquals(app.getString(R.string.member_expired_content), text(w, R.id.content_text));
        // The status stays 4, the same status disconnecting ends in.
        assertEquals(4, main.getCurrentStatus());
    }
}
