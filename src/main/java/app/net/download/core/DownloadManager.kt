/*
 * Copies an HTTP response body to a file and tells a DownloadListener how the copy goes.
 * download() builds the request and enqueues it. OkHttp's background thread then runs onResponse,
 * which writes the body in 8 KB chunks. Listener calls are posted through a Handler on the main
 * looper: onStarted once, onProgress at most about every 100 ms, and onFinished after both streams
 * are closed. One lazily created instance, reached through getInstance(), shares a single
 * OkHttpClient across all downloads.
 */
package app.net.download.core

import android.os.Handler
import android.os.Looper
import app.security.Logger
import io.download.core.callback.DownloadListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads a URL to a file over OkHttp and reports start, progress and finish to the listener on
 * the main thread. headers (may be null) are added to the request.
 */
class DownloadManager private constructor() {

    /**
     * One client for every download, so connection pools and threads are shared rather than
     * rebuilt per call.
     */
    private val client = OkHttpClient()
    /**
     * Bound to the main looper so every listener call runs on the UI thread, not on OkHttp's
     * worker.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun download(url: String, savePath: String, headers: Map<String, String>?, listener: DownloadListener) {
        val builder = Request.Builder().url(url)
        // Header pairs are added in map order, and a null map adds none.
        headers?.forEach { (name, value) -> builder.addHeader(name, value) }
        client.newCall(builder.build()).enqueue(object : Callback {
            // A transport failure is only logged, and no listener method is called for it.
            override fun onFailure(call: Call, e: IOException) {
                Logger.logError(TAG, "download failed: $url ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its body on every path, including the early return
                // for a non-2xx code.
                response.use {
                    if (!it.isSuccessful) {
                        Logger.logError(TAG, "download failed: $url HTTP ${it.code}")
                        return
                    }
                    // A successful response from enqueue carries a body, so the non-null assertion
                    // holds here.
                    val body = it.body!!
                    // contentLength() is -1 when the server sends no length, and that -1 is passed
                    // on as the total.
                    val total = body.contentLength()
                    handler.post { listener.onStarted(total) }
                    val file = File(savePath)
                    // Creates any missing parent directories so that FileOutputStream can open the
                    // path.
                    file.parentFile?.mkdirs()
                    val start = System.currentTimeMillis()
                    var done = 0L
                    // Starting at 0 makes the first chunk always post progress, because now minus
                    // 0 is far above 100.
                    var lastPost = 0L
                    body.byteStream().use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                val now = System.currentTimeMillis()
                                // Throttles posts to about one per 100 ms, but always posts the
                                // final chunk when the total is known. With an unknown total (-1)
                                // done never equals it, so only the timer applies.
                                if (now - lastPost >= 100 || done == total) {
                                    lastPost = now
                                    // Copies the running count into a val so the posted lambda
                                    // reports this chunk's value, not whatever done holds when it
                                    // runs.
                                    val progress = done
                                    // Bytes per second since the response began, with the elapsed
                                    // time floored at 1 ms. Example: 500000 bytes after 250 ms
                                    // gives 2000000.
                                    val speed = progress * 1000f / maxOf(now - start, 1L)
                                    // Example: 500000 of 2000000 bytes gives 25. An unknown or
                                    // zero total gives 0 rather than dividing by it.
                                    val percentage = if (total > 0) progress * 100f / total else 0f
                                    handler.post { listener.onProgress(progress, total, speed, percentage) }
                                }
                            }
                        }
                    }
                    // Posted after both streams have closed, so the file is complete on disk when
                    // the listener hears of it.
                    handler.post { listener.onFinished() }
                }
            }
        })
    }

    companion object {
        private const val TAG = "DownloadManager"
        /**
         * Created on the first getInstance() call, which is the only way to reach the private
         * constructor.
         */
        private val manager by lazy { DownloadManager() }

        @JvmStatic
        fun getInstance(): DownloadManager = manager
    }
}
