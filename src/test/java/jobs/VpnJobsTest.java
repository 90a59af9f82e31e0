package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import com.cydanex.ssrclient.AppData;
import com.cydanex.ssrclient.database.Profile;
import com.cydanex.ssrclient.ui.activity.ShadowsocksRunnerActivity;
import com.cydanex.ssrclient.ui.activity.VPNMainActivity;
import com.cydanex.ssrclient.ui.adapter.UseAppsViewHolder;
import com.cydanex.ssrclient.ui.dialog.UseAppsDialog;
import com.cydanex.ssrclient.ui.fragment.AdvancedFragment;
import com.cydanex.ssrclient.ui.fragment.MainFragment;
import com.cydanex.ssrclient.ui.fragment.ProfileListFragment;
import com.cydanex.ssrclient.ui.fragment.TopUpFragment;
import testsupport.ShadowVpnBuilder;
import thor.vpn.free.secure.proxy.R;

/** Jobs 10-14 and 24 of the guide: the VPN through the app's own screens, service and ss-local stand-in. */
public class VpnJobsTest extends VpnTestBase {

    /** Job 10: the status button connects the auto choice (1 -> 2, traffic) and disconnects it (4). */
    @Test
    public void statusButtonConnectsAndDisconnects() throws Exception {
        VPNMainActivity main = openMain();
        // No line has been chosen yet, so this first connect uses the auto choice.
        click(main.findViewById(R.id.img_status));
        waitFor(() -> text(main, R.id.connect_status).startsWith("Connected"));
        // The profile actually used is looked up by the current connect id, so the expected status
        // text names whatever the auto choice picked.
        Profile used = profiles().getProfile(app.getCurrentConnectProfileId());
        assertEquals("Connected[" + used.getName() + "]", text(main, R.id.connect_status));
        assertEquals(asList(1, 2), states);
        assertEquals(used.getName(), names.get(1));
        // A TCP connection to the profile's local port shows that ss-local is listening and
        // produces the traffic the counter must then report.
        new Socket("127.0.0.1", used.getLocalPort()).close();
        waitFor(() -> traffic.get() > 0);
        // a free user with a native ad gets the disconnect page first
        click(main.findViewById(R.id.img_status));
        // The first tap only shows the disconnect page; the connection ends after disconnect_ok is
        // tapped.
        assertEquals(View.VISIBLE, main.findViewById(R.id.disconnect_ad_layout_page).getVisibility());
        click(main.findViewById(R.id.disconnect_ok));
        waitFor(() -> "Disconnected".equals(text(main, R.id.connect_status)));
        assertEquals(asList(1, 2, 4), states);
        // a tunnel device that can't be made ends the attempt: ss-local stopped, 4 with its message
        ShadowVpnBuilder.deviceAvailable = false;
        click(main.findViewById(R.id.img_status));
        waitFor(() -> states.size() == 5);
        assertEquals(asList(1, 2, 4, 1, 4), states);
        assertEquals("no tunnel device", messages.get(4));
        // The local port no longer accepting connections shows that the failed attempt stopped
        // ss-local.
        assertFalse(listening(used.getLocalPort()));
    }

    /** Job 11: the server's nodes in the list (flag, name, label, badge), VIP to top-up, a node or auto on home, reconnect on change. */
    @Test
    public void serverListChoosesAndReconnects() {
        VPNMainActivity main = openMain();
        click(main.findViewById(R.id.profile_line));
        // rows lays the list out, so all four row views exist before they are counted and read.
        RecyclerView list = rows(main);
        assertEquals(4, list.getChildCount());
        View usa = list.getChildAt(0);
        assertTrue(texts(usa).startsWith("usa-1\nFree\n"));
        // The flag and badge are checked by the resource id their drawables were created from, not
        // by pixels.
        assertEquals(R.drawable.ic_flag_us, resId(usa, R.id.profile_pic));
        assertEquals(R.mipmap.icon_free, resId(usa, R.id.vip_logo));
        assertTrue(texts(list.getChildAt(2)).startsWith("sg-1\nVIP\n"));
        assertEquals(R.mipmap.icon_vip, resId(list.getChildAt(2), R.id.vip_logo));
        // a VIP node sends a free user to top-up
        click(list.getChildAt(2));
        assertTrue(tab(main, TopUpFragment.class).isVisible());
        // Back leaves top-up, so the list is opened again from home before the free node is
        // chosen.
        main.onBackPressed();
        settle(50);
        click(main.findViewById(R.id.profile_line));
        click(rows(main).getChildAt(1));
        assertTrue(tab(main, MainFragment.class).isVisible());
        assertEquals("jp-1", text(main, R.id.line_text));
        // The chosen line is saved as the node's profile id; -1 stands for auto, as asserted at
        // the end.
        assertEquals(node("jp-1").getId().intValue(), app.getSelectedProfileId());
        click(main.findViewById(R.id.img_status));
        waitFor(() -> states.contains(2));
        assertEquals("jp-1", names.get(1));
        // the mark follows the choice; choosing auto while connected reconnects with the auto choice
        click(main.findViewById(R.id.profile_line));
        // Waits until the check mark shows on the jp-1 row before auto is chosen.
        waitFor(() -> rows(main).getChildAt(1).findViewById(R.id.profile_choose).getVisibility() == View.VISIBLE);
        click(tab(main, ProfileListFragment.class).getView().findViewById(R.id.auto_profile));
        later(1000);
        waitFor(() -> text(main, R.id.connect_status).equals("Connected[usa-1]"));
        // The trailing 4, 1, 2 is the jp-1 connection stopping and a new one starting with the
        // auto choice.
        assertEquals(asList(1, 2, 4, 1, 2), states);
        assertEquals(-1, app.getSelectedProfileId());
        assertEquals("Auto (fastest server)", text(main, R.id.line_text));
    }

    /** Job 12: each node is probed through its own ss-local to its server; band use from the server picks the auto line. */
    @Test
    public void latencyAndBandUseFeedTheAutoChoice() throws Exception {
        // Only the intent for Main is taken here, so the node server can be bound before Main
        // starts and sends its first probes.
        Intent next = signIn();
        Profile usa = node("usa-1");
        try (ServerSocket nodeServer = new ServerSocket()) {
            // Bound to usa-1's own host and remote port, so that node's probe, sent through its
            // ss-local, reaches this socket.
            nodeServer.bind(new InetSocketAddress(InetAddress.getByName(usa.getHost()), usa.getRemotePort()));
            VPNMainActivity main = open(VPNMainActivity.class, next);
            // The short accept timeout lets accept settle and re-ask for probes between tries
            // instead of blocking.
            nodeServer.setSoTimeout(200);
            try (Socket probe = accept(nodeServer, main); InputStream in = probe.getInputStream()) {
                assertEquals(3, in.read()); // the probe's target as a host name, sent ahead by ss-local
            }
            // no probe target answers on this machine: every node times out, and the results are stored
            waitFor(() -> profiles().getAllProfiles(-1).stream().allMatch(p -> p.getElapsed() != null && p.getElapsed() == -1L));
            // The assertions below show that node 1 is usa-1 and node 2 is jp-1; with every
            // latency timed out, jp-1's 0 band use beats usa-1's 90, so jp-1 becomes the auto
            // choice.
            backend.setBandUsed(1, 90f);
            backend.setBandUsed(2, 0f);
            int jp = node("jp-1").getId().intValue();
            // A one-element array, so the lambda can record when it last asked.
            long[] asked = {0};
            // what every third refreshProfiles (the 20 s timer) asks for; a ping that loaded the rows before the
            // answer stores them back after it, so the test asks again, as the timer would
            waitFor(() -> {
                // Asks the server again at most once every 500 ms while the stored values haven't
                // settled.
                if (System.currentTimeMillis() - asked[0] > 500) {
                    main.presenter.updateBandUsed();
                    asked[0] = System.currentTimeMillis();
                }
                return node("jp-1").getBandUsed() == 0f && node("usa-1").getBandUsed() == 90f && profiles().getAutoProfileId() == jp;
            });
            click(main.findViewById(R.id.profile_line));
            // The first row shows "Time out" for its stored -1 latency.
            assertTrue(texts(rows(main).getChildAt(0)).contains("Time out"));
        }
    }

    /** Job 13: the UDP switch on home and in Advanced, saved and applied to every profile. */
    @Test
    public void udpSwitchAppliesToAllProfiles() {
        VPNMainActivity main = openMain();
        Switch home = tab(main, MainFragment.class).getView().findViewById(R.id.switch_udp);
        // One tap on home saves the setting and writes udpdns to every stored profile, as the loop
        // checks.
        click(home);
        assertTrue(app.isUdpDns());
        for (Profile p : profiles().getAllProfiles(-1)) assertTrue(p.getUdpdns());
        main.onMenuAction(R.id.mine_advanced);
        settle(50);
        View advanced = tab(main, AdvancedFragment.class).getView();
        Switch udp = advanced.findViewById(R.id.switch_udp);
        // Advanced starts from the saved value, not from its own state.
        assertTrue(udp.isChecked());
        tap(advanced, udp); // the row takes the tap on its switch
        assertFalse(udp.isChecked());
        assertFalse(app.isUdpDns());
        for (Profile p : profiles().getAllProfiles(-1)) assertFalse(p.getUdpdns());
        main.onBackPressed();
        settle(50);
        // Home shows the change made in Advanced once it is visible again.
        assertFalse(home.isChecked());
    }

    /** Job 14: the per-app dialog lists apps with network access; the saved choice goes to every profile. */
    @Test
    public void perAppProxyChoiceAppliesToProfiles() {
        // Only the two packages that request INTERNET are expected in the dialog, listed in the
        // order Browser then Mail.
        install("org.example.browser", "Browser", true);
        install("org.example.offline", "Offline", false);
        install("org.example.mail", "Mail", true);
        VPNMainActivity main = openMain();
        main.onMenuAction(R.id.mine_advanced);
        settle(50);
        View advanced = tab(main, AdvancedFragment.class).getView();
        tap(advanced, advanced.findViewById(R.id.switch_apps));
        UseAppsDialog dialog = (UseAppsDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.getAdapter().getItemCount() > 0);
        // Laid out so that the dialog's rows exist as child views.
        RecyclerView apps = layout(dialog.findViewById(R.id.recycler_view));
        assertEquals("Browser\nMail\n", texts(apps));
        Switch browser = apps.getChildAt(0).findViewById(R.id.item_check);
        tap(apps.getChildAt(0), browser); // the row takes the tap on its switch
        assertTrue(browser.isChecked());
        // The tick is first kept in AppData's selected items; stored settings and profiles are
        // checked only after the dialog is closed.
        assertTrue(AppData.INSTANCE.getSelectedItems().contains("org.example.browser"));
        // Turning the enable switch on and then closing the dialog is the path that saves the
        // choice to the app and to every profile.
        click(dialog.findViewById(R.id.switch_enable));
        click(dialog.findViewById(R.id.warring_close));
        assertEquals("org.example.browser", app.getProxiedApps());
        assertTrue(app.isProxyApps());
        for (Profile p : profiles().getAllProfiles(-1)) {
            assertTrue(p.getProxyApps());
            assertEquals("org.example.browser", p.getIndividual());
        }
        assertTrue(((Switch) advanced.findViewById(R.id.switch_apps)).isChecked());
        // the checked row recycled for an app that is not chosen shows it unchecked
        dialog.getAdapter().onBindViewHolder((UseAppsViewHolder) apps.getChildViewHolder(apps.getChildAt(0)), 1);
        assertFalse(browser.isChecked());
    }

    /** Job 24: without consent a connect from Main opens the runner screen; approved, it connects the chosen line; refused, nothing does. */
    @Test
    public void runnerAsksConsentAndConnectsChosenProfile() throws Exception {
        // A non-null prepare intent makes VpnService.prepare report that consent is still needed;
        // null means it has been given.
        ShadowVpnService.setPrepareResult(new Intent()); // no consent yet
        VPNMainActivity main = openMain();
        // Saves ge-1 as the chosen line through the app's own saving function, as choosing it in
        // the list would.
        app.getSaveSelectedProfileId().invoke(node("ge-1").getId().intValue());
        click(main.findViewById(R.id.img_status));
        ShadowsocksRunnerActivity runner = runner();
        // No state is recorded while consent is pending, so nothing connected.
        assertEquals(asList(), states);
        ShadowVpnService.setPrepareResult(null); // the system records the approval
        // Delivers RESULT_OK for the consent request the runner started, as if the system dialog
        // had been approved.
        shadowOf(runner).receiveResult(consent(runner), Activity.RESULT_OK, null);
        waitFor(() -> "Connected".equals(text(main, R.id.connect_status))); // a chosen line shows no name
        assertEquals(asList(1, 2), states);
        assertEquals("ge-1", names.get(1));
        assertTrue(runner.isFinishing());
        // Stops the connection before the refusal case, so that case starts from state 4.
        service.use(-1);
        waitFor(() -> state() == 4);
        ShadowVpnService.setPrepareResult(new Intent());
        click(main.findViewById(R.id.img_status));
        runner = runner();
        shadowOf(runner).receiveResult(consent(runner), Activity.RESULT_CANCELED, null);
        settle(300);
        // After the refusal and 300 ms of settling no new state was added to the list.
        assertEquals(asList(1, 2, 4), states);
        assertTrue(runner.isFinishing());
    }

    /** The runner screen the service started, open and asking for the system's VPN consent. */
    ShadowsocksRunnerActivity runner() {
        // A one-element array, so the lambda can hand back the intent it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes each started intent off the queue, so intents for other
        // screens are passed over until the runner's intent turns up.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && ShadowsocksRunnerActivity.class.getName().equals(started[0].getComponent().getClassName()));
        ShadowsocksRunnerActivity runner = open(ShadowsocksRunnerActivity.class, started[0]);
        later(500);
        return runner;
    }

    static Intent consent(Activity runner) {
        // The intent the runner started for a result is the consent request, which receiveResult
        // must answer.
        return shadowOf(runner).getNextStartedActivityForResult().intent;
    }

    /** The node server's next connection; a probe round is asked for again while none came. */
    static Socket accept(ServerSocket server, VPNMainActivity main) throws Exception {
        // At most 100 tries, each waiting up to the server's accept timeout and then settling 100
        // ms.
        for (int i = 0; i < 100; i++) {
            try {
                return server.accept();
            } catch (java.net.SocketTimeoutException e) {
                settle(100);
                // On every tenth timeout (i = 9, 19, ...) Main is asked to refresh its profiles,
                // which starts a new probe round.
                if (i % 10 == 9) main.refreshProfiles(false, false);
            }
        }
        throw new AssertionError("no probe reached the node's server");
    }

    static RecyclerView rows(VPNMainActivity main) {
        settle(50);
        return layout(tab(main, ProfileListFragment.class).getView().findViewById(R.id.recycler));
    }

    static RecyclerView layout(RecyclerView view) {
        // An exact 2000 × 2000 measure and layout makes the RecyclerView create and bind its rows;
        // without it the list has no child views to read.
        int spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 2000, 2000);
        return view;
    }

    static int resId(View row, int id) {
        // Robolectric's drawable shadow records the resource id each drawable was created from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void install(String packageName, String label, boolean internet) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only packages given INTERNET here request it, which is what the per-app dialog's filter
        // looks for.
        if (internet) info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
        // Registered with the shadow package manager, so the app's package queries return it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
