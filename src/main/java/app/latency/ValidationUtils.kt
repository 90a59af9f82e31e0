/*
 * Provides string checks for versions, email addresses, phone numbers and URL hosts, and fills two
 * locale-to-date-pattern tables at initialization.
 */
package app.latency

import java.net.URL
import java.util.Locale
import java.util.regex.Pattern

object ValidationUtils {
    private val DATE_FORMATS = HashMap<Locale, String>()
    private val DATE_TIME_FORMATS = HashMap<Locale, String>()

    init {
        DATE_FORMATS.put(Locale.CHINA, "yyyy-MM-dd")
        DATE_FORMATS.put(Locale.TAIWAN, "yyyy-MM-dd")
        DATE_FORMATS.put(Locale.ENGLISH, "MMM d, yyyy")
        DATE_FORMATS.put(Locale.GERMAN, "dd.MM.yyyy")
        DATE_FORMATS.put(Locale.GERMANY, "dd.MM.yyyy")
        DATE_TIME_FORMATS.put(Locale.CHINA, "yyyy年MM月dd日 HH:mm")
        DATE_TIME_FORMATS.put(Locale.ENGLISH, "yyyy-MM-dd  HH:mm")
    }

    fun isVersionNewer(newVersion: String, oldVersion: String): Boolean {
        if (newVersion.isEmpty() || oldVersion.isEmpty()) {
            return false
        }
        val newParts = newVersion.split(".")
        val oldParts = oldVersion.split(".")
        // Compares the first three dot-separated parts as numbers, e.g. "1.10.0" beats "1.9.5"
        // because 10 > 9. A version with fewer than three parts, or with a non-numeric part, can
        // throw once the comparison reaches that part.
        return newParts[0].toInt() > oldParts[0].toInt() || (newParts[0].toInt() == oldParts[0].toInt() && newParts[1].toInt() > oldParts[1].toInt()) || (newParts[0].toInt() == oldParts[0].toInt() && newParts[1].toInt() == oldParts[1].toInt() && newParts[2].toInt() > oldParts[2].toInt())
    }

    fun isValidEmail(email: String): Boolean {
        return Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).matches()
    }

    fun extractHost(url: String): String {
        try {
            // A malformed URL yields an empty string instead of an exception.
            return URL(url).host
        } catch (e: Exception) {
            return ""
        }
    }

    fun isBlank(text: String): Boolean {
        return text.isBlank()
    }

    fun isValidPhone(phone: String): Boolean {
        // Matches exactly 11 digits and nothing else, so country codes and separators are
        // rejected.
        return Pattern.compile("^\\d{11}\$").matcher(phone).matches()
    }
}
