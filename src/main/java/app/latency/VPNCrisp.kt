/*
 * Process-wide holder of one app-info string. init must run before getInstance, which throws
 * otherwise, and getAppInfo returns null until setAppInfo is called.
 */
package app.latency

import android.content.Context

/** Holds what the support chat is told about the app. */
class VPNCrisp private constructor(val context: Context) {
    private var info: String? = null

    fun setAppInfo(info: String) {
        this.info = info
    }

    fun getAppInfo(): String? = info

    companion object {
        private var instance: VPNCrisp? = null

        @JvmStatic
        fun init(context: Context) {
            instance = VPNCrisp(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): VPNCrisp = instance!!
    }
}
