/*
 * Returns a named folder under the app's external cache directory, creating it first if needed,
 * with a fixed folder name for HTTP responses.
 */
package app.latency

import android.content.Context
import java.io.File

object HttpCacheDirProvider {
    val instance: HttpCacheDirProvider get() = this

    fun getCacheDir(context: Context, dirName: String): File {
        val cacheDir = context.externalCacheDir
        val folder = File(cacheDir, dirName)
        // Only the last path level is created.
        if (!folder.exists()) {
            folder.mkdir()
        }
        return folder
    }

    fun getHttpResponseCacheDir(context: Context): File {
        return getCacheDir(context, "http_response")
    }
}
