/*
 * Refreshes the online flag. For a signed-in, online device it then loads the web settings and
 * then the pay channels, in sequence, on an io thread. The loading flag stops overlapping loads:
 * it is set once the settings request exists and cleared when the chain ends by success, by error
 * or by a missing channel request. init(context) must run once first; a bare init() before then
 * returns without doing anything.
 */
package app.latency

import android.content.Context
import android.net.ConnectivityManager
import app.net.api.ServerApi
import app.security.Logger
import com.cydanex.ssrclient.AppData
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers

/**
 * Keeps the network state (InternetStatusCache) and the app's server data current: on init it
 * checks connectivity and, when online with a signed-in user, reloads the web settings
 * (config_cache, AppData.webSettingConfig) and the pay channels (channel_all).
 */
object AppInitializer {
    private var context: Context? = null
    @Volatile
    private var loading = false

    fun init(context: Context) {
        this.context = context.applicationContext
        init()
    }

    fun init() {
        val ctx = context ?: return
        // While a load is running, init returns here before the online flag is refreshed.
        if (loading) return
        // A missing ConnectivityManager or no active network counts as offline.
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        InternetStatusCache.state = cm?.activeNetworkInfo?.isConnected ?: false
        val token = AppData.authToken
        if (!InternetStatusCache.state || token.isNullOrEmpty()) return
        val settings = ServerApi.getWebSettings(token) ?: return
        loading = true
        settings.subscribeOn(Schedulers.io()).subscribe({ response ->
            response.body()?.data?.let {
                AppData.webSettingConfig = it
                AppPreferences.putValue(AppPreferences.getCacheKey(), Gson().toJson(it))
            }
            // Subscribed from inside the settings callback, so channels load only after the
            // settings succeed; a failed settings call skips them.
            val channelList = ServerApi.getChannels(token)
            if (channelList == null) loading = false
            channelList?.subscribe({ channels ->
                channels.body()?.data?.let { AppPreferences.putValue(AppPreferences.getChannelAllKey(), Gson().toJson(it)) }
                loading = false
            }, { loading = false })
        }, { e ->
            Logger.logError("AppInitializer", "" + e.message)
            loading = false
        })
    }

    /** Lets the next init() load again even if a load is still under way. */
    fun reset() {
        loading = false
    }

    /** Online, so pages may load more. */
    fun isReady(): Boolean = InternetStatusCache.state
}
