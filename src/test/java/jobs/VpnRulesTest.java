package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.database.Profile;
import com.cydanex.ssrclient.mvp.model.User;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import com.cydanex.ssrclient.ui.dialog.ChinaWarringDialog;
import com.cydanex.ssrclient.ui.dialog.RewardWarringDialog;
import com.cydanex.ssrclient.ui.fragment.AdvancedFragment;
import com.cydanex.ssrclient.ui.fragment.MainFragment;
import thor.vpn.free.secure.proxy.R;

/** The rules the VPN jobs rest on. */
public class VpnRulesTest extends VpnTestBase {

    /** Every registered callback hears each state; getState follows; use(-1) stops ss-local; an unknown line stays stopped. */
    @Test
    public void serviceStatesReachEveryCallbackAndStopEnds() throws Exception {
        Profile local = add("local", 7, 0, 0f, null);
        Recorder second = new Recorder();
        // A second callback, so the test can show that every registered callback hears each state
        // and that one stops hearing once it is removed.
        service.registerCallback(second);
        service.use(local.getId().intValue());
        waitFor(() -> state() == 2);
        assertTrue(listening(local.getLocalPort()));
        assertEquals(asList(1, 2), recorder.heard);
        assertEquals(asList(1, 2), second.heard);
        assertEquals("local", names.get(1));
        service.unregisterCallback(second);
        service.use(-1);
        waitFor(() -> state() == 4);
        assertEquals(asList(1, 2, 4), recorder.heard);
        // The callback removed before the stop still holds only 1 and 2.
        assertEquals(asList(1, 2), second.heard);
        waitFor(() -> !listening(local.getLocalPort()));
        // 9999 is an id no profile has; the service reports a single 4 and stays stopped.
        service.use(9999);
        waitFor(() -> recorder.heard.size() == 4);
        assertEquals(4, (int) recorder.heard.get(3));
        assertEquals(4, service.getState());
    }

    /** The auto choice weighs band use and latency within the user's tier; a latency over the limit counts as none. */
    @Test
    public void autoChoiceWeighsBandUseAndLatency() {
        add("low-band", 7, 0, 10f, null);
        Profile fast = add("fast", 8, 0, 30f, 100L);
        Profile slow = add("slow", 9, 0, 5f, 5000L);
        Profile vip = add("vip", 10, 1, 0f, 50L);
        // fast is the only free profile whose latency counts (slow's 5000 ms is over the limit,
        // low-band has none), and it wins although its band use of 30 is the highest.
        assertEquals(fast.getId().intValue(), profiles().getAutoProfileId());
        fast.setElapsed(null);
        profiles().updateProfile(fast);
        // Once fast's latency is cleared, no free profile has a usable latency, and slow, with the
        // lowest band use of 5, is picked.
        assertEquals(slow.getId().intValue(), profiles().getAutoProfileId());
        User user = new User();
        user.setVip(1);
        AppData.INSTANCE.setLoggedUser(user);
        // vip was never picked for the default user despite 0 band use and 50 ms; a logged user
        // with VIP 1 opens that tier and it wins.
        assertEquals(vip.getId().intValue(), profiles().getAutoProfileId());
    }

    /** A node stored twice (free and VIP rows) is listed once, as its first row. */
    @Test
    public void duplicateNodesListedOnce() {
        VPNMainActivity main = openMain();
        // Same node id as usa-1 but stored as a VIP row; the list still shows four rows and usa-1
        // keeps its first, free row.
        add("usa-1 copy", node("usa-1").getNodeId(), 1, 0f, null);
        click(main.findViewById(R.id.profile_line));
        RecyclerView list = VpnJobsTest.rows(main);
        assertEquals(4, list.getChildCount());
        assertTrue(texts(list).startsWith("usa-1\n"));
        assertFalse(texts(list).contains("copy"));
    }

    /** While connected the UDP switch is locked on home and in Advanced; stopped, it is free again. */
    @Test
    public void udpSwitchLockedWhileConnected() throws Exception {
        VPNMainActivity main = openMain();
        Switch home = tab(main, MainFragment.class).getView().findViewById(R.id.switch_udp);
        click(main.findViewById(R.id.img_status));
        waitFor(() -> text(main, R.id.connect_status).startsWith("Connected"));
        // While connected the home switch ignores taps.
        assertFalse(home.isClickable());
        main.onMenuAction(R.id.mine_advanced);
        settle(50);
        View advanced = tab(main, AdvancedFragment.class).getView();
        // In Advanced a tap on the row while connected changes neither the switch, the saved
        // setting nor any profile.
        click(advanced.findViewById(R.id.udp_layout));
        assertFalse(((Switch) advanced.findViewById(R.id.switch_udp)).isChecked());
        assertFalse(app.isUdpDns());
        for (Profile p : profiles().getAllProfiles(-1)) assertFalse(p.getUdpdns());
        service.use(-1);
        // Waits for the lock to lift after the stop; the same tap then turns UDP on.
        waitFor(() -> home.isClickable());
        click(advanced.findViewById(R.id.udp_layout));
        assertTrue(app.isUdpDns());
    }

    /** The status button warns instead of connecting: in China (unless allowed there) first, then when the time is out. */
    @Test
    public void statusButtonWarnsInChinaAndWhenTimeIsOut() {
        // A new address on every run, with a hex nanoTime suffix so the backend never sees the
        // same account twice.
        String address = "vpn" + Long.toHexString(System.nanoTime()) + "@example.com";
        backend.addAccount(address, "secret12");
        // Zero time remaining, so the time warning is due once the China check is passed.
        backend.setTimeRemaining(address, 0);
        app.saveLoginData(true, address, "secret12");
        VPNMainActivity main = openMain();
        assertEquals(0, AppData.INSTANCE.getLoggedUser().getTimeRemaining());
        // The China warning comes first while the IP is flagged as in China and use there is not
        // allowed.
        AppData.INSTANCE.getWebSettingConfig().setIPInChina(true);
        click(main.findViewById(R.id.img_status));
        assertTrue(shownDialog() instanceof ChinaWarringDialog);
        AppData.INSTANCE.getWebSettingConfig().setUseInChina(true);
        click(main.findViewById(R.id.img_status));
        assertTrue(shownDialog() instanceof RewardWarringDialog);
        AppData.INSTANCE.setLoggedUser(null); // no user yet: the same warning
        click(main.findViewById(R.id.img_status));
        assertTrue(shownDialog() instanceof RewardWarringDialog);
        settle(300);
        // None of the three taps added a state, so no connection was started.
        assertEquals(asList(), states);
    }

    static Dialog shownDialog() {
        // The latest dialog must be showing; dismissing it makes sure the next tap's dialog is a
        // new one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        return dialog;
    }

    Profile add(String name, long nodeId, int vip, float bandUsed, Long elapsed) {
        Profile p = new Profile();
        p.setName(name);
        p.setHost("127.0.0.1");
        p.setRemotePort(9);
        p.setNodeId(nodeId);
        p.setVip(vip);
        p.setBandUsed(bandUsed);
        p.setElapsed(elapsed);
        // The profile returned by createProfile is the stored one, so its id is set.
        return profiles().createProfile(p, null);
    }
}
