/*
 * Runs one latency test for a profile and blocks the pool thread until the result arrives, polling
 * a flag every 5 ms.
 */
package app.latency

import com.cydanex.ssrclient.database.Profile
import java.util.concurrent.Callable

class PingCallable : Callable<PingResult> {
    private val profile: Profile

    constructor(profile: Profile) {
        this.profile = profile
    }

    override fun call(): PingResult? {
        var taskRunning = true
        SsLocalPinger.start(profile, NoopLogger, object : SsLocalPinger.PingResultCallback {
            override fun onResult(outcome: SsLocalPinger.PingOutcome?) {
                // A null outcome or a nonzero status stores -1 as the elapsed time; otherwise the
                // average in milliseconds is stored.
                if (outcome == null || outcome.status != 0) {
                    profile.elapsed = -1L
                } else {
                    profile.elapsed = outcome.average.toLong()
                }
                taskRunning = false
            }
        })
        while (taskRunning) {
            Thread.sleep(5)
        }
        return PingResult(profile)
    }
}
