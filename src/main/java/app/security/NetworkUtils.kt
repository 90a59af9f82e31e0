/*
 * Static helpers that resolve host names to address strings, test whether a string is a numeric
 * address, and write or read a whole text file. resolveHostAddress builds on resolveAddresses and
 * keeps only the first address.
 */
package app.security

import android.os.Build

import java.io.File
import java.io.PrintWriter
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Scanner

object NetworkUtils {

    /**
     * API level 21 is Android 5.0 Lollipop.
     */
    val lollipopOrLater: Boolean = Build.VERSION.SDK_INT >= 21

    fun isNumericAddress(address: String): Boolean {
        var isNumeric = false

        try {
            // looked up by reflection
            val isNumericMethod = InetAddress::class.java.getMethod("isNumeric", String::class.java)
            isNumeric = isNumericMethod.invoke(null, address) as Boolean
        }  catch (exp: Exception) {
            // lookup failed: treated as not numeric
        }

        return  isNumeric
    }

    /**
     * Returns null when the host cannot be resolved or resolves to no addresses.
     */
    fun resolveAddresses(host: String?): Array<String>? {
        try {
            var hostAddresses: Array<String>? = null
            val allByName = InetAddress.getAllByName(host)
            if (allByName != null && allByName.isNotEmpty()) {
                hostAddresses = Array(allByName.size) { i -> allByName[i].hostAddress }
            }
            return hostAddresses
        }  catch (exp: UnknownHostException) {
            exp.printStackTrace()
            return null
        }
    }

    fun writeText(path: String, value: String)  {
        val file = File(path)

        // PrintWriter on a File creates or truncates it, so the value replaces the old contents,
        // followed by a line separator.
        PrintWriter(file).use { writer ->
            writer.println(value)
        }
    }

    fun readText(f: File): String {
        val str: String
        val scanner = Scanner(f)
        try{
            // The end-of-input delimiter makes next() return the whole file; an empty file makes
            // next() throw NoSuchElementException.
            str = scanner.useDelimiter("\\Z").next()
        }
        finally {
            scanner.close()
        }
        return str
    }

    fun resolveHostAddress(host: String, flag: Boolean): String? {
        val addresses: Array<String>? = resolveAddresses(host)
        if (addresses != null && addresses.isNotEmpty()) {
            return addresses[0]
        }
        return null
    }
}
