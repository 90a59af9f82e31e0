/*
 * Copies one stream into another through a 32 KiB buffer and leaves both streams open.
 */
package app.security

import java.io.InputStream
import java.io.OutputStream

object StreamUtils {
    private val bufferSize: Int = 32768

    fun copy(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(bufferSize)
        var bytesRead = 0
        bytesRead = input.read(buffer)
        // read returns -1 only at end of stream; a read of 0 bytes writes nothing and the loop
        // reads again.
        while (bytesRead >= 0) {
            output.write(buffer, 0, bytesRead)
            bytesRead = input.read(buffer)
        }
    }
}
