/*
 * Resolves this app's version name and the file path that downloads are saved to.
 */
package app.security

import android.content.Context
import com.cydanex.ssrclient.ClientApplication
import java.io.File

object ToolUtils {
    fun getVersionName(context: Context): String = SystemUtil.getVersionName(context)

    /** Where a downloaded file is saved: the app's external files dir, under the URL's last path segment. */
    fun getDownloadPath(url: String): String {
        // Needs the application object, so it may only be called after ClientApplication.instance
        // has been set.
        val app = ClientApplication.instance!!
        // getExternalFilesDir returns null when external storage is not available, so internal
        // filesDir is used instead.
        val dir = app.getExternalFilesDir(null) ?: app.filesDir
        // Drops the query and keeps the last path segment. Example: a URL ending in
        // /files/app.apk?t=1 saves as app.apk. A URL ending in "/" saves as update.apk.
        val name = url.substringBefore('?').substringAfterLast('/').ifEmpty { "update.apk" }
        return File(dir, name).absolutePath
    }
}
