/*
 * Pings every profile concurrently and then passes the same list to the callback, with each
 * profile's elapsed value updated in place by PingCallable; a null list skips pinging and the
 * callback receives null.
 */
package app.latency

import com.cydanex.ssrclient.database.Profile
import java.util.concurrent.Executors

class LatencyTestBatch : Runnable {
    private val profiles: List<Profile>?
    private val callback: LatencyTestCallback?

    interface LatencyTestCallback {
        fun onComplete(profiles: List<Profile>?)
    }

    constructor(profiles: List<Profile>?, callback: LatencyTestCallback?) {
        this.profiles = profiles
        this.callback = callback
    }

    override fun run() {
        if (profiles != null) {
            val pool = Executors.newCachedThreadPool()
            val pingTasks = ArrayList<PingCallable>()
            for (profile in profiles) {
                pingTasks.add(PingCallable(profile))
            }
            try {
                // invokeAll blocks until every task finishes, so the callback sees complete
                // results; an exception is printed and the callback still runs.
                pool.invokeAll(pingTasks)
                pool.shutdown()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        callback?.onComplete(profiles)
    }
}
