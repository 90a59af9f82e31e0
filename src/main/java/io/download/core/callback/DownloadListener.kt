/*
 * Receives one download's start, its progress with speed and percentage, and its end.
 */
package io.download.core.callback

/**
 * Progress of one download; DownloadManager calls these on the main thread.
 */
interface DownloadListener {
    fun onStarted(max: Long)
    fun onProgress(progress: Long, totalSize: Long, speed: Float, percentage: Float)
    fun onFinished()
}
