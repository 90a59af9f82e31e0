/*
 * Sends app analytics events through the application's shared appEventsLogger, with one method per
 * user action, some with a Bundle of string or boolean parameters. Each call goes through safe
 * calls, so when ClientApplication.getInstance() or its logger is null the event is dropped with
 * no error. The method names match those in KochavaUtil.
 */
package com.cydanex.ssrclient.ads

import android.os.Bundle
import com.cydanex.ssrclient.ClientApplication

object FBUtil {
    fun firstOpen() {
        ClientApplication.getInstance()?.appEventsLogger?.logEvent("First_Open")
    }

    fun appStart() {
        ClientApplication.getInstance()?.appEventsLogger?.logEvent("App_Start")
    }

    fun guideComplete() {
        ClientApplication.getInstance()?.appEventsLogger?.logEvent("Guide_Page_Complete")
    }

    fun guideOnClose() {
        ClientApplication.getInstance()?.appEventsLogger?.logEvent("Close_Guide_Page")
    }

    /**
     * The parameters go under the keys "origin" and "contentId"; subscribeState adds "state" as a
     * boolean.
     */
    fun openBillingPage(origin: String, contentId: String) {
        val bundle = Bundle()
        bundle.putString("origin", origin)
        bundle.putString("contentId", contentId)
        ClientApplication.getInstance()?.appEventsLogger?.logEvent("Iap_Click", bundle)
    }

    fun subscribeState(origin: String, contentId: String, state: Boolean) {
        val bundle = Bundle()
        bundle.putString("origin", origin)
        bundle.putString("contentId", contentId)
        bundle.putBoolean("state", state)
        ClientApplication.getInstance()?.appEventsLogger?.logEvent("Iap_Result", bundle)
    }

    /**
     * serverInfo is sent unchanged as one string parameter.
     */
    fun serverConnected(serverInfo: String) {
        val bundle = Bundle()
        bundle.putString("serverInfo", serverInfo)
        ClientApplication.getInstance()?.appEventsLogger?.logEvent("Connect_OK", bundle)
    }

    fun serverDisConnected() {
        ClientApplication.getInstance()?.appEventsLogger?.logEvent("DisConnect")
    }
    fun adOnShowed(){
        ClientApplication.getInstance()?.appEventsLogger?.logEvent("AD_ON_Show")
    }
}
