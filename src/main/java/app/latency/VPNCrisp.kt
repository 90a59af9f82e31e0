package app.latency

import android.content.Context

/** Holds what the support chat is told about the app. */
class VPNCrisp private constructor(val context: Context) {
    var appInfo: String? = null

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
