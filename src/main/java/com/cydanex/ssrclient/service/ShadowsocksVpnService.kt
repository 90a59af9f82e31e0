/*
 * Runs the VPN that clients drive through the IShadowsocksService binder. use(id) queues work on
 * one background thread: startRunner starts ss-local for the profile, waits for its port, opens
 * the tunnel device, then starts a one-second traffic timer. use(-1) and onRevoke queue
 * stopRunner, which tears these down in reverse. Every state change is stored in currentState
 * before the broadcast, so getState() from any thread agrees with the callbacks.
 */
package com.cydanex.ssrclient.service

import android.content.Intent
import android.content.pm.PackageManager
import android.net.VpnService
import android.os.IBinder
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.RemoteCallbackList
import app.latency.ProcessRunner
import app.latency.ProfileHelper
import app.security.ConfigFormatter
import app.security.IntentActions
import app.security.Logger
import app.security.NetworkUtils
import app.security.RouteConstants
import app.security.StateCodes
import app.security.TcpFastOpen
import app.security.TrafficStats
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.Profile
import com.cydanex.ssrclient.ui.activity.ShadowsocksRunnerActivity
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.IShadowsocksServiceCallback
import java.io.File
import java.net.InetAddress
import java.net.Socket
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Executors

/**
 * The VPN: use(id) starts ss-local for the profile and the tunnel device, use(-1) stops them. Every
 * registered callback hears each state (1 connecting, 2 connected, 4 stopped) and, while connected,
 * the traffic once a second.
 */
class ShadowsocksVpnService : VpnService() {
    /**
     * RemoteCallbackList drops a callback whose process has died, so dead clients need no manual
     * unregistering.
     */
    private val callbacks = RemoteCallbackList<IShadowsocksServiceCallback>()
    // use() calls run one after another, off the caller's thread
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Written on the worker thread and read from binder threads by getState(), so it is volatile.
     */
    @Volatile
    private var currentState = StateCodes.four
    /**
     * The running ss-local. Null while stopped.
     */
    private var sslocalProcess: ProcessRunner? = null
    /**
     * The tunnel device from establish(). Null while stopped.
     */
    private var conn: ParcelFileDescriptor? = null
    /**
     * Fires every second while connected. Cancelled first in stopRunner so no traffic report
     * follows a stop.
     */
    private var trafficTimer: Timer? = null

    private val binder = object : IShadowsocksService.Stub() {
        override fun getState(): Int = currentState

        override fun registerCallback(cb: IShadowsocksServiceCallback?) {
            // A null callback is ignored instead of being registered.
            if (cb != null) callbacks.register(cb)
        }

        override fun unregisterCallback(cb: IShadowsocksServiceCallback?) {
            if (cb != null) callbacks.unregister(cb)
        }

        // Returns at once. The start or stop runs later on the worker, after any earlier use()
        // calls have finished.
        override fun use(profileId: Int) {
            worker.execute {
                // Any negative id means stop. Zero and positive ids are profile ids.
                if (profileId < 0) stopRunner(true) else startRunner(profileId)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // Only the app's own action gets this binder. Other binds, such as the system's VPN bind,
        // go to VpnService's own handling.
        return if (intent.action == IntentActions.getServiceAction()) binder else super.onBind(intent)
    }

    /**
     * Called when the VPN permission is taken away. The stop is queued so it cannot run in the
     * middle of a start.
     */
    override fun onRevoke() {
        worker.execute { stopRunner(true) }
    }

    override fun onDestroy() {
        // Stops without a state broadcast because the callbacks are killed next and the service is
        // already ending.
        stopRunner(false)
        callbacks.kill()
        worker.shutdown()
        super.onDestroy()
    }

    private fun broadcast(call: (IShadowsocksServiceCallback) -> Unit) {
        // Serializes broadcasts from the worker and the timer thread, because RemoteCallbackList
        // throws when beginBroadcast is called while another broadcast is open.
        synchronized(callbacks) {
            val n = callbacks.beginBroadcast()
            for (i in 0 until n) {
                try {
                    call(callbacks.getBroadcastItem(i))
                } catch (e: Exception) {
                    // One failing client is logged and skipped, so the others still hear the
                    // event.
                    Logger.logError(TAG, "callback: " + e.message)
                }
            }
            callbacks.finishBroadcast()
        }
    }

    private fun changeState(state: Int, profileName: String? = null, msg: String? = null) {
        // Stored before the broadcast, so a client calling getState() from its callback already
        // sees the new state.
        currentState = state
        broadcast { it.stateChanged(state, profileName, msg) }
    }

    private fun startRunner(profileId: Int) {
        // No VPN consent yet: the runner screen asks for it and, once approved, calls use() again
        if (prepare(this) != null) {
            startActivity(Intent(this, ShadowsocksRunnerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        // Switching profiles: the running connection goes without a stopped state in between
        if (currentState != StateCodes.four) stopRunner(false)
        // An id with no stored profile reports state 4 with the reason "no profile <id>", for
        // example "no profile 7".
        val profile = ClientApplication.instance!!.profileManager?.getProfile(profileId.toLong())
        if (profile == null) {
            changeState(StateCodes.four, null, "no profile $profileId")
            return
        }
        changeState(StateCodes.one, profile.name)
        // Starting itself keeps the service alive after clients unbind. stopSelf in stopRunner or
        // failRunner ends it.
        startService(Intent(this, ShadowsocksVpnService::class.java))
        // A failed lookup of the host name also takes this path and reports "ss-local did not
        // start".
        if (!startShadowsocksDaemon(profile)) return failRunner(profile.name, "ss-local did not start")
        conn = startVpn(profile)
        if (conn == null) return failRunner(profile.name, "no tunnel device")
        changeState(StateCodes.two, profile.name)
        // Traffic is measured only from the moment the tunnel is up.
        startTrafficMonitor()
    }

    /** Ends an attempt that could not connect: everything stopped, state 4 with the reason. */
    private fun failRunner(profileName: String?, msg: String) {
        stopRunner(false)
        changeState(StateCodes.four, profileName, msg)
        stopSelf()
    }

    private fun stopRunner(report: Boolean) {
        // Tear-down is safe to repeat: every step checks for null and clears its field afterwards.
        trafficTimer?.cancel()
        trafficTimer = null
        sslocalProcess?.stop()
        sslocalProcess = null
        try {
            // A close error is ignored so the remaining cleanup and the state report still run.
            conn?.close()
        } catch (ignored: Exception) {
        }
        conn = null
        if (report) {
            // Only reported stops broadcast state 4 and end the service. Profile switches and
            // failRunner pass false.
            changeState(StateCodes.four)
            stopSelf()
        }
    }

    /** Writes ss-local-vpn.conf and runs ss-local with it; true once it listens on the profile's local port. */
    private fun startShadowsocksDaemon(profile: Profile): Boolean {
        var host = profile.host
        // ss-local gets a numeric address. A name that does not resolve makes the method return
        // false before anything is written.
        if (!NetworkUtils.isNumericAddress(profile.host)) {
            host = NetworkUtils.resolveHostAddress(profile.host, true) ?: return false
        }
        val dataDir = ProfileHelper.dataDir
        val conf = ConfigFormatter.config(profile, host, profile.localPort)
        NetworkUtils.writeText("$dataDir/ss-local-vpn.conf", conf)
        val libPath = File(applicationInfo.nativeLibraryDir, "libss-local.so").absolutePath
        val cmd = mutableListOf(libPath, "-V", "-x", "-b", "127.0.0.1", "-t", "600", "--host", host, "-P", dataDir, "-c", "$dataDir/ss-local-vpn.conf")
        if (profile.udpdns == true) {
            cmd.add("-u")
        }
        // The default route adds no acl. Any other route loads "<dataDir>/<route>.acl".
        if (profile.route != RouteConstants.defaultRoute) {
            cmd.add("--acl")
            cmd.add("$dataDir/${profile.route}.acl")
        }
        if (TcpFastOpen.isSupported()) {
            cmd.add("--fast-open")
        }
        Logger.logVerbose(TAG, "start " + cmd.joinToString(" "))
        sslocalProcess = ProcessRunner(cmd).start()
        val startTime = System.currentTimeMillis()
        // Tries to connect to the local port every 50 ms for up to 10 seconds, about 200 attempts,
        // and succeeds on the first connection that opens.
        while (System.currentTimeMillis() - startTime < 10000) {
            try {
                Socket("127.0.0.1", profile.localPort).close()
                return true
            } catch (e: Exception) {
                Thread.sleep(50)
            }
        }
        // The process is left running here. failRunner's stopRunner stops it.
        return false
    }

    /** The tunnel device routing everything to this VPN; null where the system gives none. */
    private fun startVpn(profile: Profile): ParcelFileDescriptor? {
        // Example: "com.a,,com.b" gives the two packages com.a and com.b.
        val apps = profile.individual?.split(",")?.filter { it.isNotBlank() } ?: emptyList()
        return try {
            val builder = Builder()
                .setSession(profile.name ?: "")
                .setMtu(VPN_MTU)
                .addAddress(InetAddress.getByName(PRIVATE_VLAN), 24)
                .addDnsServer(InetAddress.getByName(DNS_SERVER))
                .addRoute(InetAddress.getByName("0.0.0.0"), 0)
            // The two branches never mix calls, because a Builder throws
            // UnsupportedOperationException once allowed and disallowed apps are combined.
            if (profile.proxyApps == true && profile.bypass != true) {
                // Only the chosen apps go through the VPN
                for (app in apps) {
                    try {
                        builder.addAllowedApplication(app)
                    } catch (e: PackageManager.NameNotFoundException) {
                        Logger.logError(TAG, "no app $app")
                    }
                }
            } else {
                // This app's own traffic (ss-local's connections to the server) stays outside
                builder.addDisallowedApplication(packageName)
                if (profile.proxyApps == true) {
                    for (app in apps) {
                        try {
                            builder.addDisallowedApplication(app)
                        } catch (e: PackageManager.NameNotFoundException) {
                            Logger.logError(TAG, "no app $app")
                        }
                    }
                }
            }
            // Returns null when the app is not prepared for VPN use, and the caller then fails the
            // attempt.
            builder.establish()
        } catch (e: Exception) {
            Logger.logError(TAG, "no tunnel device: $e")
            // Any builder error, for example a bad session address, turns into a null device.
            null
        }
    }

    /** Reports this app's traffic since connecting, once a second when it changed. */
    private fun startTrafficMonitor() {
        val uid = Process.myUid()
        // This uid also covers ss-local, since it runs as a child of this app. The counts at
        // connect time become the zero point.
        val txBase = android.net.TrafficStats.getUidTxBytes(uid)
        val rxBase = android.net.TrafficStats.getUidRxBytes(uid)
        // Resets the shared counters so every connection starts its totals from 0.
        TrafficStats.reset()
        val timer = Timer("traffic", true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                val tx = android.net.TrafficStats.getUidTxBytes(uid) - txBase
                val rx = android.net.TrafficStats.getUidRxBytes(uid) - rxBase
                // Deltas below zero, which happen when the counters reset or are unsupported, are
                // clamped to 0. Example: a base of 1000 with a current count of 1500 reports 500.
                TrafficStats.setTotals(if (rx > 0) rx else 0, if (tx > 0) tx else 0)
                // Clients are only notified when updateRates() reports a change.
                if (TrafficStats.updateRates()) {
                    broadcast { it.trafficUpdated(TrafficStats.txRate, TrafficStats.rxRate, TrafficStats.txTotal, TrafficStats.rxTotal) }
                }
            }
        }, 0, 1000)
        trafficTimer = timer
    }

    companion object {
        const val TAG = "ShadowsocksVpnService"
        /**
         * MTU of the tunnel device given to the Builder.
         */
        private const val VPN_MTU = 1500
        /**
         * The tunnel's own address, added with a /24 prefix.
         */
        private const val PRIVATE_VLAN = "172.19.0.1"
        /**
         * The only DNS server the tunnel announces to the system.
         */
        private const val DNS_SERVER = "8.8.8.8"
    }
}
