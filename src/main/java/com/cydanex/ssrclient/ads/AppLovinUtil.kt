/*
 * Starts the AppLovin SDK with the "max" mediation provider and one test device advertising ID,
 * then initializes it. Completion is logged and passed on to the caller's listener, if one was
 * given.
 */
package com.cydanex.ssrclient.ads

import android.content.Context
import app.security.Logger
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdk.SdkInitializationListener
import com.applovin.sdk.AppLovinSdkConfiguration

object AppLovinUtil {
    fun initAppLovin(context: Context, listener: SdkInitializationListener? = null) {
        val sdk = AppLovinSdk.getInstance(context)
        // The provider and test ID are set before initializeSdk is called below, so they are in
        // place for this initialization.
        sdk.setMediationProvider("max")
        val settings = AppLovinSdk.getInstance(context).settings
        settings.setTestDeviceAdvertisingIds(listOf("affafa67-7ebc-3524-cfeb-5f7dffffeb4e"))
        AppLovinSdk.getInstance(context).initializeSdk(object : SdkInitializationListener {
            override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
                Logger.instance.logVerbose(
                    "AppLovinUtil",
                    "AppLovinSdkConfiguration....."
                )
                listener?.onSdkInitialized(configuration)
            }
        })
    }
}
