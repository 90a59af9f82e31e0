/*
 * Initializes the OpenMediation SDK through OmAds.init, with SDK logging off and interstitial,
 * rewarded video and promotion ads set to preload, and reports the outcome to the caller's
 * InitCallback. P_BANNER and P_NATIVE are constants for callers.
 */
package com.cydanex.ssrclient.ads

import android.app.Activity
import com.openmediation.sdk.InitCallback
import com.openmediation.sdk.InitConfiguration
import com.openmediation.sdk.OmAds

object OpenMediationUtil {
     const val P_BANNER="9101"
     const val P_NATIVE="9105"
    fun initOpenMedia(activity: Activity, initCallback: InitCallback) {
        val appKey = "YOUR_OPENMEDIATION_APP_KEY"
        val configuration = InitConfiguration.Builder().appKey(appKey)
            .logEnable(false)
            .preloadAdTypes(
                OmAds.AD_TYPE.INTERSTITIAL, OmAds.AD_TYPE.REWARDED_VIDEO, OmAds.AD_TYPE.PROMOTION
            ).build()
        OmAds.init(activity, configuration, initCallback)
    }

}
