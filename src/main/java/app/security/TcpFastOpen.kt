/*
 * Checks whether TCP Fast Open can be used on this device. isSupported reads the kernel's
 * tcp_fastopen setting and reports whether its lowest bit is set. supported parses the kernel
 * version from os.version and holds true for version 3.7.1 or later.
 */
package app.security

import java.io.File
import java.util.regex.Pattern

object TcpFastOpen {
    /**
     * The version must start with three dotted numbers: 3.7.1 gives true, 3.7.0 and 3.6.9 give
     * false, and 4.4.0 gives true on the major number alone; a version with fewer parts fails the
     * match and gives false.
     */
    private val supported by lazy {
        val matcher = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)").matcher(System.getProperty("os.version"))
        when {
            !matcher.find() -> false
            else -> {
                val major = Integer.parseInt(matcher.group(1))
                when {
                    major < 3 -> false
                    major > 3 -> true
                    else -> {
                        val minor = Integer.parseInt(matcher.group(2))
                        when {
                            minor < 7 -> false
                            minor > 7 -> true
                            else -> {
                                val patch = Integer.parseInt(matcher.group(3))
                                patch >= 1
                            }
                        }
                    }
                }
            }
        }
    }

    fun isSupported(): Boolean {
        val file = File("/proc/sys/net/ipv4/tcp_fastopen")
        // The && skips reading a file that cannot be read; a value of 3 gives 3 and 1 = 1, so
        // true, while 2 gives 0, so false.
        return file.canRead() && Integer.parseInt(NetworkUtils.readText(file)) and 0x1 > 0
    }
}
