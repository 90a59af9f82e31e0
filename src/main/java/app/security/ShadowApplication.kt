/*
 * Builds an Application backed by the given context's device-protected storage, which can be read
 * before the user unlocks the device; getApplicationContext returns the object itself so that
 * storage is kept.
 */
package app.security

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build

@TargetApi(Build.VERSION_CODES.N)
@SuppressLint("Registered")
internal class ShadowApplication(context: Context) : Application() {
    init {
        attachBaseContext(context.createDeviceProtectedStorageContext())
    }
    override fun getApplicationContext() = self()
    fun self() = this
}
