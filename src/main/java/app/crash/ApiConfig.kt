/*
 * Supplies the backend base URLs, the HTTP cache and timeout values, and a few app-wide settings.
 * Each base URL is built on every call from the stored API domain through AppInfo.getApiBaseUrl,
 * so each call reflects the domain stored at that moment, including one just written by
 * setApiDomain.
 */
package app.crash

import app.latency.AppPreferences
import com.cydanex.ssrclient.ClientApplication

/**
 * Where the app's backend is and how its HTTP client is set up. Every URL comes from the current
 * API domain preference (AppPreferences.getCurrentApiDomain()), which holds an origin such as
 * "https://host:port" without a trailing slash; a bare host gets "https://".
 */
class ApiConfig {
    companion object {
        /** Retrofit base URLs end in "/". */
        fun getPrimaryUrl(): String = AppInfo.getApiBaseUrl() + "/"

        fun getSecondaryUrl(): String = AppInfo.getApiBaseUrl() + "/"

        fun getTertiaryUrl(): String = AppInfo.getApiBaseUrl() + "/"

        /** Seconds a cached response stays fresh. */
        fun cacheMaxAge(): Int = 60

        /** Milliseconds. */
        fun connectTimeout(): Int = 15000

        /**
         * 10 × 1024 × 1024 = 10,485,760 bytes.
         */
        fun cacheSize(): Long = 10L * 1024 * 1024

        /**
         * Empty while the application instance is not set, unlike packageName below, which throws
         * then.
         */
        fun appName(): String = ClientApplication.instance?.packageName ?: ""
    }

    object AppInfo {
        val dbName: String = "ssrclient-db"

        /** Weights of the auto choice: band use and latency; latencies above maxElapsed (ms) count as timeouts. */
        const val bandWeight: Int = 50
        const val elapsedWeight: Int = 50
        const val maxElapsed: Long = 3000L

        private var refererUrl: String = ""

        /** Used while no domain has been stored. */
        fun defaultApiDomain(): String = "http://localhost"

        fun setApiDomain(domain: String) {
            AppPreferences.putValue(AppPreferences.getCurrentApiDomainKey(), domain)
        }

        /** The stored domain as an origin without a trailing slash. */
        fun getApiBaseUrl(): String {
            val domain = AppPreferences.getCurrentApiDomain()
            val origin = if (domain.contains("://")) domain else "https://$domain"
            return origin.trimEnd('/')
        }

        /** The payment page's origin, sent as Referer by the pay web view. */
        fun openPayUrl(url: String) {
            // Held only in memory, so it is empty in a new process until openPayUrl runs.
            refererUrl = url
        }

        fun getRefererUrl(): String = refererUrl

        /** While connected, profiles are refreshed from the server rather than pinged. */
        fun isProfileRefreshAllowed(): Boolean = false

        fun packageName(): String = ClientApplication.instance!!.packageName

        /** What the support chat is told about the app: package and version. */
        fun getAppInfo(): String {
            val app = ClientApplication.instance!!
            return packageName() + " " + app.packageManager.getPackageInfo(app.packageName, 0).versionName
        }
    }
}
