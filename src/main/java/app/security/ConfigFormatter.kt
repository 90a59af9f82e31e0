/*
 * Builds the JSON text that ss-local reads for one profile. config() fills template()'s ten
 * placeholders in order, using the host it is given in place of the profile's own host, so a
 * resolved address can be written. Locale.ENGLISH keeps the %d numbers in ASCII digits on any
 * device locale. The timeout is always 600. Only password, obfs_param and protocol_param pass
 * through encode().
 */
package app.security

import com.cydanex.ssrclient.database.Profile
import java.util.Locale

/** The ss-local JSON config written for a profile. */
object ConfigFormatter {
    /** Arguments: server, server_port, local_port, password, method, timeout, protocol, obfs, obfs_param, protocol_param. */
    fun template(): String =
        "{\"server\": \"%s\", \"server_port\": %d, \"local_port\": %d, \"password\": \"%s\", \"method\": \"%s\", \"timeout\": %d, " +
            "\"protocol\": \"%s\", \"obfs\": \"%s\", \"obfs_param\": \"%s\", \"protocol_param\": \"%s\"}"

    /** The config for ss-local to reach the profile's server at host and listen on localPort. */
    fun config(profile: Profile, host: String, localPort: Int): String = String.format(
        Locale.ENGLISH, template(), host, profile.remotePort, localPort, encode(profile.password), profile.method, 600,
        profile.protocol, profile.obfs, encode(profile.obfs_param), encode(profile.protocol_param)
    )

    /** Escapes a value for a JSON string. */
    fun encode(value: String?): String {
        // A null value becomes an empty string, so its field is written as "".
        if (value == null) return ""
        val sb = StringBuilder()
        // Walks the string one UTF-16 char at a time. Characters outside the BMP pass through as
        // their two surrogate halves unchanged.
        for (c in value) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
            }
        }
        // Quotes are not added here. The template already wraps every %s string value in them.
        return sb.toString()
    }
}
