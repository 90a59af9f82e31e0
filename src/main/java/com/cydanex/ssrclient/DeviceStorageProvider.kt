/*
 * Supplies deviceStorage: below Android N the application itself, otherwise a ShadowApplication
 * wrapping it. Both need ClientApplication.instance to be set.
 */
package com.cydanex.ssrclient

import android.app.Application
import android.os.Build
import app.security.ShadowApplication

object DeviceStorageProvider: () -> Application {
    override fun invoke(): Application {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            ClientApplication.instance!!
        else ShadowApplication(ClientApplication.instance!!)
    }
}
