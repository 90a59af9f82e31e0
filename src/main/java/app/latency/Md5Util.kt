/*
 * Computes MD5 digests of strings and renders bytes as uppercase hexadecimal, two characters per
 * byte.
 */
package app.latency

import java.security.MessageDigest

object Md5Util {
    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    fun md5(input: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray())
        return toHex(digest)
    }

    fun toHex(data: ByteArray): String {
        val buffer = StringBuilder(data.size * 2)
        for (b in data) {
            // Masking after the shift removes sign extension, so byte 0xAB yields 'A' and then
            // 'B'.
            buffer.append(HEX_DIGITS[b.toInt() shr 4 and 0x0F])
            buffer.append(HEX_DIGITS[b.toInt() and 0x0F])
        }
        return buffer.toString()
    }
}
