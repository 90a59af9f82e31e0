/*
 * Binds to ShadowsocksVpnService and keeps its IShadowsocksService proxy, telling subclasses
 * through onServiceReady and onServiceLost. attachService stores an optional callback and binds
 * only when no service is held; BindConnection then links for death notice, wraps the binder,
 * registers the callback and calls onServiceReady. callbackRegistered stops a second registration.
 * detachService undoes every step. binderDied detaches, kills old processes through the
 * application, then binds again with the last callback.
 */
package app.network2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import app.security.IntentActions
import app.security.Logger
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.IShadowsocksServiceCallback
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.service.ShadowsocksVpnService

abstract class ServiceBoundContext(
    private val context: Context
  ) : IBinder.DeathRecipient {
    /**
     * Kept for unbindService; binder is kept so detachService can unlink the death recipient.
     */
    private var connection: BindConnection? = null
    private var binder: IBinder? = null
    var service: IShadowsocksService? = null
    var callback: IShadowsocksServiceCallback.Stub? = null
        private set
    private var callbackRegistered = false

    abstract fun onServiceReady()
    abstract fun onServiceLost()

    /**
     * Does nothing until both service and callback exist; a RemoteException leaves
     * callbackRegistered false, so a later call retries.
     */
    fun registerCallback() {
        if (service != null && callback != null && !callbackRegistered) {
            try {
                service!!.registerCallback(callback)
                callbackRegistered = true
            } catch (ignored: RemoteException) {
            }
        }
    }

    private fun unregisterCallback() {
        if (service != null && callback != null && callbackRegistered) {
            try {
                service!!.unregisterCallback(callback)
            } catch (ignored: RemoteException) {
            }
        }
        // Reset even after a failed remote call, so the next registerCallback tries again.
        callbackRegistered = false
    }

    fun attachService(callback: IShadowsocksServiceCallback.Stub? = null) {
        Logger.logVerbose(TAG,"attachService")

        this.callback = callback
        // When already bound, the new callback is only stored and is not registered until
        // registerCallback runs.
        if (service == null) {
            val intent = Intent(context, ShadowsocksVpnService::class.java).setAction(IntentActions.getServiceAction())
            connection = BindConnection()
            context.bindService(intent, connection!!, Context.BIND_AUTO_CREATE)
        }
    }


    override fun binderDied() {
        Logger.logVerbose(TAG,"binderDied")

        // detachService() clears the callback, keep it for reattaching
        val lastCallback = callback
        // Detaching first sets service to null, otherwise attachService would skip the new bind.
        detachService()
        val application = ClientApplication.getInstance()!!
        application.killOldProcesses()
        attachService(lastCallback)
    }

    fun detachService() {
        Logger.logVerbose(TAG,"detachService")

        unregisterCallback()
        callback = null
        if (connection != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // registered; that case is ignored.
                context.unbindService(connection!!)
            } catch (ignored: IllegalArgumentException) {
            } // ignore
        }
        connection = null
        if (binder != null) {
            // Unlinked so a detached object no longer receives binderDied.
            binder!!.unlinkToDeath(this, 0)
            binder = null
        }
        service = null
    }

    private inner class BindConnection : ServiceConnection{

        override fun onServiceConnected(name: ComponentName, service: IBinder){
          binder = service
          // Linked before anything else so a crash of the remote side reaches binderDied.
          service.linkToDeath(this@ServiceBoundContext, 0)
          this@ServiceBoundContext.service = IShadowsocksService.Stub.asInterface(service)
          registerCallback()
          onServiceReady()
        }


        override fun onServiceDisconnected(name: ComponentName){
            // Runs while service is still set, since unregisterCallback needs it; connection is
            // kept, so a restarted service reaches onServiceConnected again.
            unregisterCallback()
            onServiceLost()
            service = null
            binder = null
        }

    }


    companion object {
        const val TAG = "ServiceBoundContext"
    }

}
