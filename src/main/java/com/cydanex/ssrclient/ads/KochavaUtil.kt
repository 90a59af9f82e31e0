/*
 * Reports the same user actions to the Kochava Tracker that FBUtil reports to its event logger.
 * initKochava configures the tracker with the app GUID and log level. Each other method sends one
 * Tracker.Event built from an event type number, a name and, for some, origin, content ID or
 * success values.
 */
package com.cydanex.ssrclient.ads

import android.content.Context
import com.kochava.base.Tracker

object KochavaUtil {
    /**
     * Origin labels that callers can pass as the origin argument of openBillingPage and
     * subscribeState.
     */
    val ORIGIN_TUTORIAL="Tutorial"
    val ORIGIN_IN_APP="In_App"

    fun initKochava(applicationContext: Context) {
        Tracker.configure(
            Tracker.Configuration(applicationContext).setAppGuid("YOUR_KOCHAVA_APP_GUID").setLogLevel(
                3)
        )
    }
    fun firstOpen() {
        Tracker.sendEvent(Tracker.Event(1) .setName("First_Open"))
    }

    fun appStart() {
        Tracker.sendEvent(Tracker.Event(11).setName("App_Start"))
    }

    fun guideComplete() {
        Tracker.sendEvent(Tracker.Event(10).setName("Iap_Imp"))
    }

    fun guideOnClose() {
        Tracker.sendEvent(Tracker.Event(4).setName("Close_Guide_Page"))
    }

    fun openBillingPage(origin: String, contentId: String) {
        Tracker.sendEvent(Tracker.Event(2).setName("Iap_Click").setOrigin(origin).setContentId(contentId))
    }

    fun subscribeState(origin: String, contentId: String, state: Boolean) {
        Tracker.sendEvent(Tracker.Event(19).setName("Iap_Result")
            .setOrigin(origin).setContentId(contentId).setSuccess( state.toString()))
    }

    fun serverConnected(serverInfo: String) {
        Tracker.sendEvent(Tracker.Event(18).setName("Connect_OK").setOrigin(serverInfo))

    }

    fun serverDisConnected() {
    }
    fun adOnShowed(){
        Tracker.sendEvent(Tracker.Event(12))
    }
    fun adOnClicked(){
        Tracker.sendEvent(Tracker.Event(17))
    }
}
