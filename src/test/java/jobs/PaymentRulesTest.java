package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        settle(300);
        View top = fragment(main, "TopUpFragment").getView();
        click(top, R.id.get_premium_now);
        click(top, R.id.week_click);
        assertEquals("", app.getLocalPurchase().getPurchaseToken());

        BillingClient.addTestPurchase("weekly_card_6", "gp-unknown", "GPA.9");
        waitFor(() -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains("something error"));
        assertEquals(0, backend.user(email).get("vip").getAsInt());
        assertTrue(app.getLocalPurchase().getNeedCheck());
    }

    /** Web: confirming an unpaid order asks to check again (each time), cancel returns to Top-up, nothing is granted. */
    @Test
    public void unpaidOrderAsksToCheckAgain() {
        setChannel("GW");
        String email = newAccount();
        VPNMainActivity main = launchMain();
        main.onMenuAction(R.id.mine_top_up);
        TopUpFragment topUp = (TopUpFragment) fragment(main, "TopUpFragment");
        RecyclerView plans = topUp.getView().findViewById(R.id.recycler);
        waitFor(() -> plans.getChildCount() == 3);
        plans.getChildAt(0).performClick();
        click(topUp.getView(), R.id.buy_member);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(1).performClick();
        WebViewFragment pay = (WebViewFragment) fragment(main, "WebViewFragment");
        waitFor(() -> pay != null && shadowOf(pay.webView).getLastLoadedUrl() != null);
        WebView web = pay.webView;
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        click(pay.getView(), R.id.pay_sure);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckOrderStatusDialog);
        Dialog again = ShadowDialog.getLatestDialog();
        click(again.getWindow().getDecorView(), R.id.try_again);
        waitFor(() -> ShadowDialog.getLatestDialog() != again && ShadowDialog.getLatestDialog() instanceof CheckOrderStatusDialog);
        assertFalse(backend.isPaid(backend.lastOrderNo()));
        assertEquals(0, backend.user(email).get("vip").getAsInt());

        ShadowDialog.getLatestDialog().dismiss();
        click(pay.getView(), R.id.pay_cancel);
        assertTrue(topUp.isVisible());
        assertFalse(pay.isVisible());
    }

    /** The ad reward is signed over the ad name and the watch time in epoch seconds, and the server accepts it. */
    @Test
    public void adRechargeSignsNameAndSeconds() {
        String email = newAccount();
        VPNMainActivity main = launchMain();
        int before = backend.adRewards().size();
        ((MainPresenter) main.presenter).rechargeAd("Default", 1_700_000_000_999L);
        waitFor(() -> backend.adRewards().size() == before + 1);
        JsonObject reward = backend.adRewards().get(before);
        assertEquals("Default", reward.get("adName").getAsString());
        assertEquals("1700000000", reward.get("watchTime").getAsString());
        assertEquals(backend.user(email).get("id").getAsLong(), reward.get("accountId").getAsLong());
    }

    /** A VIP user gets no banner, no reward time and no native ad in the server list. */
    @Test
    public void noAdsForVip() {
        String email = newAccount();
        Activity guide = launch(false);
        backend.addPlayPurchase("gp-vip-1", "annual_package_365");
        BillingClient.addTestPurchase("annual_package_365", "gp-vip-1", "GPA.3");
        waitFor(() -> backend.user(email).get("vip").getAsInt() == 1);
        close(guide);

        VPNMainActivity main = launchMain();
        View home = fragment(main, "MainFragment").getView();
        settle(1500);
        assertEquals(View.GONE, home.findViewById(R.id.google_ad).getVisibility());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.banner_ad_container)).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.reward_layout).getVisibility());
        main.onMenuAction(R.id.profile_line);
        settle(500);
        View servers = fragment(main, "ProfileListFragment").getView();
        assertEquals(0, ((ViewGroup) servers.findViewById(R.id.native_ad_container)).getChildCount());
    }

    /** Out of time with no rewarded ad to watch: connecting shows the expired text and no watch button. */
    @Test
    public void userWhoCannotWatchSeesExpiredText() {
        String email = newAccount();
        backend.setTimeRemaining(email, 0);
        VPNMainActivity main = launchMain();
        View home = fragment(main, "MainFragment").getView();
        RewardedVideoAd.setAvailable(false);
        click(home, R.id.img_status);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning instanceof RewardWarringDialog);
        View w = warning.getWindow().getDecorView();
        assertEquals(View.GONE, w.findViewById(R.id.watch_ad).getVisibility());
        assertEquals(app.getString(R.string.member_expired_content), text(w, R.id.content_text));
        assertEquals(4, main.getCurrentStatus());
    }
}
