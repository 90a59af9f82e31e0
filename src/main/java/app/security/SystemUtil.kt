/*
 * Collects device and build facts from PackageManager and Build, and derives feature switches from
 * the build channel. The channel comes from the application meta-data key CHANNEL. When that key
 * is missing, or no context is available, the channel is "GP", and the Play-only switches then
 * turn on.
 */
package app.security

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.latency.ProfileHelper
import com.cydanex.ssrclient.ClientApplication
import com.openmediation.sdk.video.RewardedVideoAd

/**
 * Device and build facts sent with every request, and the switches that depend on the build
 * channel. The channel is the application's "CHANNEL" meta-data; "GP" (Google Play) when unset.
 */
object SystemUtil {
    /** The device id the server knows this device by (see ProfileHelper.getDeviceUuid). */
    fun getIMEI(context: Context): String = ProfileHelper.getDeviceUuid(context)

    /**
     * Reads the integer versionCode of this app's own package, which is always installed.
     */
    fun getVersionCode(context: Context): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /**
     * Returns "" when the context or its versionName is null.
     */
    fun getVersionName(context: Context?): String = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName ?: ""

    fun getSystemVersion(): String = Build.VERSION.RELEASE

    fun getSystemModel(): String = Build.MODEL

    fun getChannelName(context: Context?): String =
        context?.packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)?.metaData?.get("CHANNEL")?.toString() ?: "GP"

    /**
     * Same value as getChannelName, for callers that hold a non-null context.
     */
    fun channel(context: Context): String = getChannelName(context)

    /** The Play build sells subscriptions through Play billing; other channels pay on the web. */
    fun isGooglePlayBuild(): Boolean = "GP" == getChannelName(ClientApplication.instance)

    /**
     * Subscriptions follow the channel exactly: on only for the "GP" build.
     */
    fun isSubscriptionEnabled(): Boolean = isGooglePlayBuild()

    /** Ads are shown to free users on every channel. */
    fun isAdsAllowed(): Boolean = true

    /**
     * Always true, because isAdsAllowed() is constant.
     */
    fun isAdEnabled(): Boolean = isAdsAllowed()

    /** A rewarded video can be watched only while one is loaded. */
    fun canWatchAd(): Boolean = isAdsAllowed() && RewardedVideoAd.isReady()
}
