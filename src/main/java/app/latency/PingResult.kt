/*
 * Takes a profile at construction but keeps no property for it.
 */
package app.latency

import com.cydanex.ssrclient.database.Profile

class PingResult(profile: Profile)
