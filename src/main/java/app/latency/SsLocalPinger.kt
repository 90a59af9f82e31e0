/*
 * Measures one profile's latency by launching a local proxy process for it and timing an HTTP
 * request sent through that process as a SOCKS proxy. start builds the instance, passes
 * runLatencyTest to s.a.a.d_2.a and returns without waiting, so the result arrives only through
 * PingResultCallback. Each run writes a per-node config file, starts the process, waits for its
 * port, issues the requests and stops the process before reporting.
 */
package app.latency

import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.Profile
import app.security.ConfigFormatter
import app.security.Logger
import app.security.NetworkUtils
import app.security.RouteConstants
import app.security.TcpFastOpen
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.Socket
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

class SsLocalPinger(
    private val profile: Profile,
    private val logger: s.a.a.a,
    private val callback: PingResultCallback
) : s.a.a.b {

    /**
     * Offsetting the port by node id gives concurrent tests separate ports, e.g. localPort 1080
     * with nodeId 7 listens on 1087.
     */
    fun listenPort(): Int = profile.localPort + profile.nodeId.toInt()

    /**
     * Aggregates times[0..lastIndex] into max, min and an integer average, always with status 0.
     * For the single failure sample [-1], the average is -1, and PingCallable stores that as the
     * elapsed time.
     */
    fun buildOutcome(times: IntArray, lastIndex: Int, ip: String, code: Int): PingOutcome {
        var max = 0
        var min = 1000000
        var sum = 0
        for (i in 0..lastIndex) {
            if (times[i] > max) max = times[i]
            if (times[i] < min) min = times[i]
            sum += times[i]
        }
        val lines = lastIndex + 1
        return PingOutcome(0, ip, max, min, sum / lines, 0, lines, code)
    }

    /**
     * A successful connect means something already listens on the port, so it counts as not free;
     * any connection error counts as free.
     */
    fun isPortFree(port: Int): Boolean = try {
        Socket("127.0.0.1", port).close()
        false
    } catch (e: Exception) {
        true
    }

    private fun runLatencyTest() {
        val times = IntArray(1)
        var host = profile.host
        // Hostnames are resolved first; if resolution fails, status -1 is reported before any
        // config is written or any process is started.
        if (!NetworkUtils.isNumericAddress(profile.host)) {
            host = NetworkUtils.resolveHostAddress(profile.host, true)
            if (host == null) {
                callback.onResult(PingOutcome(-1, profile.host, 0, 0, 0, 0, 0, 0))
                return
            }
        }
        val conf = ConfigFormatter.config(profile, host, listenPort())
        Logger.logVerbose("SSLocalPing", "cmd conf ss-local-vpn-test-" + profile.nodeId + ".conf:" + conf)
        NetworkUtils.writeText(ProfileHelper.dataDir + "/ss-local-vpn-test-" + profile.nodeId + ".conf", conf)
        val application = ClientApplication.getInstance()!!
        val libPath = File(application.applicationInfo.nativeLibraryDir, "libss-local.so").absolutePath
        val localArgs = mutableListOf(libPath, "-V", "-x", "-b", "127.0.0.1", "-t", "600", "--host", host, "-P", ProfileHelper.dataDir, "-c", ProfileHelper.dataDir + "/ss-local-vpn-test-" + profile.nodeId + ".conf")
        if (application.isUdpDns) {
            localArgs.add("-u")
        }
        if (profile.route != RouteConstants.defaultRoute) {
            localArgs.add("--acl")
            localArgs.add(ProfileHelper.dataDir + '/' + profile.route + ".acl")
        }
        if (TcpFastOpen.isSupported()) {
            localArgs.add("--fast-open")
        }
        val localProcess = ProcessRunner(localArgs)
        localProcess.start()
        // Wait up to 3 s for ss-local to start listening on the test port
        val startTime = System.currentTimeMillis()
        // If the port never opens within the limit, the loop still ends and the request goes
        // ahead; a failed request is then recorded as -1.
        while (System.currentTimeMillis() - startTime < 3000 && isPortFree(listenPort())) {
            try {
                Thread.sleep(50)
            } catch (e: Exception) {
            }
        }
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", listenPort()))
        val builder = OkHttpClient.Builder()
        // Connect, read and write each time out after 5 s, and the resulting exception is recorded
        // as -1.
        builder.connectTimeout(5L, TimeUnit.SECONDS)
        builder.readTimeout(5L, TimeUnit.SECONDS)
        builder.writeTimeout(5L, TimeUnit.SECONDS)
        builder.proxy(proxy)
        val client = builder.build()
        val requestBuilder = Request.Builder()
        requestBuilder.url("https://www.google.com/generate_204")
        val request = requestBuilder.build()
        try {
            // The first request opens the tunnel; only the second one is timed
            val response = client.newCall(request).execute()
            val statusCode = response.code
            // Success means 204, or 200 with a declared zero-length body; any other status records
            // -1 without a second request.
            if (statusCode == 204 || (statusCode == 200 && response.body?.contentLength() == 0L)) {
                response.body?.close()
                val warmupStart = System.currentTimeMillis()
                val warmupResponse = client.newCall(request).execute()
                val latency = System.currentTimeMillis() - warmupStart
                val warmupCode = warmupResponse.code
                if (warmupCode == 204 || (warmupCode == 200 && warmupResponse.body?.contentLength() == 0L)) {
                    times[0] = latency.toInt()
                } else {
                    times[0] = -1
                }
                warmupResponse.body?.close()
            } else {
                times[0] = -1
            }
            response.body?.close()
        } catch (e: Exception) {
            times[0] = -1
        }
        // The process is stopped before reporting, whatever the request outcome.
        localProcess.stop()
        callback.onResult(buildOutcome(times, 0, host, 0))
    }

    interface PingResultCallback {
        fun onResult(outcome: PingOutcome?)
    }

    /**
     * Only status and average are kept as properties; the other values are accepted but not
     * stored.
     */
    class PingOutcome(
        val status: Int,
        host: String,
        max: Int,
        min: Int,
        val average: Int,
        stddev: Int,
        totalPings: Int,
        packetLoss: Int
    )

    companion object {
        fun start(profile: Profile, logger: s.a.a.a, callback: PingResultCallback): s.a.a.b {
            val sslocalPinger = SsLocalPinger(profile, logger, callback)
            s.a.a.d_2.a(Runnable { sslocalPinger.runLatencyTest() })
            return sslocalPinger
        }
    }
}
