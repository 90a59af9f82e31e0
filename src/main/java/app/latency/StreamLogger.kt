/*
 * Runs on its own thread and logs each line of a stream at info level under the given tag until
 * the stream ends.
 */
package app.latency

import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

class StreamLogger(private val inputStream: InputStream, private val tag: String) : Thread() {

    override fun run() {
        val reader = BufferedReader(InputStreamReader(this.inputStream))
        try {
            while (true) {
                val str = reader.readLine()
                if (str != null) {
                    Log.i(this.tag, str)
                } else {
                    return
                }
            }
        } catch (e: IOException) {
        } finally {
            // An IOException ends the loop silently, and closing the reader in finally also closes
            // the wrapped stream.
            reader.close()
        }
    }
}
