/*
 * Keeps one shared ReportManager whose config stays null until init() runs. Each later init()
 * replaces the stored config.
 */
package app.report.core

import app.report.config.ReportConfig

/** Keeps the error reporter's settings; crash logs themselves go through CrashHandler. */
class ReportManager private constructor() {
    /**
     * Null means init() has not been called yet, so readers must handle that case.
     */
    var config: ReportConfig? = null
        private set

    fun init(config: ReportConfig) {
        this.config = config
    }

    companion object {
        /**
         * Created eagerly when the companion loads, so getInstance() always returns the same
         * object.
         */
        private val instance = ReportManager()

        @JvmStatic
        fun getInstance(): ReportManager = instance
    }
}
