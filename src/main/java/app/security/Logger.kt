/*
 * Writes tagged Android log lines and prefixes info and error messages with fixed markers; verbose
 * calls produce no output.
 */
package app.security

import android.util.Log

object Logger {
    val instance: Logger get() = this

    fun logInfo(TAG: String, msg: String) {
        Log.i(TAG, "ssr-info: $msg")
    }

    fun logError(TAG: String, msg: String) {
        Log.e(TAG, "ssr-error: $msg")
    }

    fun logVerbose(TAG: String, msg: String) {
        // Verbose output is disabled.
    }
}
