/*
 * Holds the error reporter's switches, set through a method that returns the same object so calls
 * can chain.
 */
package app.report.config

/** Settings of the error reporter. */
class ReportConfig {
    /** Report from a background thread, never blocking the caller. */
    var backgroundMode: Boolean = false
        private set

    /**
     * Returns this, so ReportConfig().withBackgroundMode(true) yields the configured object in one
     * expression.
     */
    fun withBackgroundMode(background: Boolean): ReportConfig {
        backgroundMode = background
        return this
    }
}
