/*
 * Starts the VPN tunnel with no UI of its own. onCreate binds to the background service right
 * away, or, when the device is locked, once the user unlocks it. When the binding is ready, it
 * asks VpnService for permission, showing the system consent screen only if needed. On RESULT_OK
 * it tells the service to use the selected profile. The activity finishes after the result either
 * way, and onDestroy unbinds and removes the unlock receiver.
 */
package com.cydanex.ssrclient.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.cydanex.ssrclient.ClientApplication
import app.security.Logger
import app.network2.ServiceBoundContext

/**
 * 运行隧道
 */
class ShadowsocksRunnerActivity : Activity() {
    val handler = Handler()
    private var receiver: BroadcastReceiver? = null

    /**
     * Inner class so its callbacks can reach the activity's handler and startBackgroundService.
     */
    private inner class ServiceCallback : ServiceBoundContext(this@ShadowsocksRunnerActivity) {
        override fun onServiceReady() {
            Logger.instance.logVerbose("ShadowsocksRunnerActivity","onServiceConnected")
            // Waits 500 ms after the connection, then checks service again because it may be
            // null by then.
            handler.postDelayed({
                if (service != null) {
                    startBackgroundService()
                }
            }, 500)
        }

        override fun onServiceLost() {}
    }

    private val serviceCallback = ServiceCallback()


    private fun startBackgroundService() {
        Logger.instance.logVerbose("ShadowsocksRunnerActivity","startBackgroundService")
        // prepare returns null when permission is already granted. onActivityResult is then called
        // directly with RESULT_OK, so both paths share one code path.
        val intent = VpnService.prepare(this)
        if (intent != null) {
            startActivityForResult(intent, 1)
        } else {
            onActivityResult(1, Activity.RESULT_OK, null)
        }
    }

    @SuppressLint("LongLogTag")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // The request code is not checked. Any non-OK result, such as the user declining the
        // consent screen, only logs an error.
        if (resultCode != Activity.RESULT_OK) {
            Log.e("ShadowsocksRunnerActivity",
                    "Failed to start VpnService")
        } else {
            Logger.instance.logVerbose("ShadowsocksRunnerActivity","onActivityResult"+ClientApplication.getInstance()!!.selectedProfileId)
            if (serviceCallback.service != null) {
                // A negative selectedProfileId is replaced by the profile manager's auto profile
                // id. For example, -1 uses getAutoProfileId(), while 3 is used as is.
                serviceCallback.service!!.use(ClientApplication.getInstance()!!.selectedProfileId.let { if (it < 0) ClientApplication.getInstance()!!.profileManager!!.getAutoProfileId() else it })
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // While locked, binding waits for ACTION_USER_PRESENT, the broadcast sent when the user
        // unlocks the device.
        if (keyguardManager.isKeyguardLocked) {
            val filter = IntentFilter(Intent.ACTION_USER_PRESENT)
            receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent?.action == Intent.ACTION_USER_PRESENT) {
                        serviceCallback.attachService()
                    }
                }
            }
            registerReceiver(receiver, filter)
        } else {
            serviceCallback.attachService()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceCallback.detachService()
        // A receiver exists only when onCreate found the device locked. Clearing the field after
        // unregistering keeps it from being unregistered twice.
        if (receiver != null) {
            unregisterReceiver(receiver)
            receiver = null
        }
    }
}
