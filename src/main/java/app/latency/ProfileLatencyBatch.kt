/*
 * Runs one PingCallable per profile at the same time on a cached pool, then hands the same list to
 * the callback with each profile's elapsed value set in place; with a null list nothing is pinged
 * and the callback receives null.
 */
package app.latency

import com.cydanex.ssrclient.database.Profile
import java.util.concurrent.Executors

class ProfileLatencyBatch : Runnable {
    private val profiles: List<Profile>?
    private val callback: ProfileLatencyCallback?

    interface ProfileLatencyCallback {
        fun onComplete(profiles: List<Profile>?)
    }

    constructor(profiles: List<Profile>?, callback: ProfileLatencyCallback?) {
        this.profiles = profiles
        this.callback = callback
    }

    override fun run() {
        if (profiles != null) {
            val pool = Executors.newCachedThreadPool()
            val callableList = ArrayList<PingCallable>()
            for (profile in profiles) {
                callableList.add(PingCallable(profile))
            }
            try {
                // invokeAll waits for every task, so the callback only runs after all pings end; a
                // thrown exception is printed and the callback is still called.
                pool.invokeAll(callableList)
                pool.shutdown()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        callback?.onComplete(profiles)
    }
}
