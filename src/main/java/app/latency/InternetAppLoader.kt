/*
 * Lists installed apps, other than this one, that request the INTERNET permission, as label,
 * package and icon entries, and caches the list for the process.
 */
package app.latency

import android.Manifest
import android.content.pm.PackageManager
import app.crash.ApiConfig.AppInfo
import com.cydanex.ssrclient.mvp.model.ProxiedApp

internal object InternetAppLoader {
    val instance: InternetAppLoader get() = this

    private val cachedApps: ArrayList<ProxiedApp> = ArrayList()

    fun loadInternetApps(pm: PackageManager): ArrayList<ProxiedApp> {
        // The scan runs only while the cache is empty. Later calls return the same list instance,
        // so apps installed afterwards do not show up until the process restarts.
        if (cachedApps.size == 0) {
            val packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            cachedApps.addAll(packages
                    .filter { it.packageName != AppInfo.packageName() && it.requestedPermissions?.contains(Manifest.permission.INTERNET) == true }
                    .map { ProxiedApp(pm.getApplicationLabel(it.applicationInfo!!).toString(), it.packageName, it.applicationInfo!!.loadIcon(pm)) })
        }
        return cachedApps
    }
}
