/*
 * A volatile flag that starts true, so the app counts as online before the first check.
 */
package app.latency

/** Whether the device was online at the last check (AppInitializer keeps it current). */
object InternetStatusCache {
    @Volatile
    var state: Boolean = true
}
