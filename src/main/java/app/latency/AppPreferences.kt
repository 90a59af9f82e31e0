/*
 * Reads and writes app settings in the application's default SharedPreferences. Key getters expose
 * the private key names so callers can store values through putValue. Typed getters read those
 * values back with fixed defaults: empty strings for cached text, the ApiConfig default domain for
 * both domain entries, 0 for the gfw selection and true for the double-click tip. Most reads go
 * through ClientApplication.getInstance(), so the application instance must exist first;
 * getUserToken and getPreferences use a context the caller supplies.
 */
package app.latency

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.crash.ApiConfig
import com.cydanex.ssrclient.ClientApplication

object AppPreferences {
    /**
     * These strings are the persisted key names, so renaming one leaves values already stored
     * under the old name unreachable.
     */
    private val DOUBLE_CLICK_TIP_KEY = "doubleClickTitleTipAble"
    private val CONFIG_CACHE_KEY = "config_cache"
    private val GFW_CURRENT_USE_KEY = "config_gfw_current_use"
    private val CHANNEL_ALL_KEY = "channel_all"
    private val CURRENT_API_DOMAIN_KEY = "current_api_domain"
    private val ALL_API_DOMAIN_KEY = "all_api_domain"
    private val USER_LOGIN_DATA_KEY = "user_login_data"
    private val PRIVACY_ACCEPT_KEY = "privacy_accept"
    private val USER_ORDER_DATA_KEY = "user_order_data"
    private val HAS_READ_GUID_KEY = "has_read_guid"
    private val FLAGS_PNG_KEY = "flags_png"
    private val FIRST_OPEN_TIME_KEY = "first_open_time"
    private val USER_TOKEN_KEY = "user_token"

    fun getChannelAllKey(): String = CHANNEL_ALL_KEY

    fun getFirstOpenTimeKey(): String = FIRST_OPEN_TIME_KEY

    fun getFlagsPngKey(): String = FLAGS_PNG_KEY

    fun getHasReadGuidKey(): String = HAS_READ_GUID_KEY

    fun getHasReadGuid(): Boolean = getPreferences(ClientApplication.getInstance()).getBoolean(HAS_READ_GUID_KEY, false)

    fun getPrivacyAcceptKey(): String = PRIVACY_ACCEPT_KEY

    fun getPrivacyAccept(): Boolean = getPreferences(ClientApplication.getInstance()).getBoolean(PRIVACY_ACCEPT_KEY, false)

    fun getCacheKey(): String = CONFIG_CACHE_KEY

    fun getUserTokenKey(): String = USER_TOKEN_KEY

    fun getUserToken(ctx: Context): String {
        // toString() turns the platform-nullable result into a non-null String, and with the empty
        // default a missing token reads as an empty string.
        return getPreferences(ctx).getString(USER_TOKEN_KEY, "").toString()
    }

    fun getUserLoginDataKey(): String = USER_LOGIN_DATA_KEY

    fun getUserOrderDataKey(): String = USER_ORDER_DATA_KEY

    fun getGfwCurrentUse(): Int = getPreferences(ClientApplication.getInstance()).getInt(GFW_CURRENT_USE_KEY, 0)

    fun getCurrentApiDomainKey(): String = CURRENT_API_DOMAIN_KEY

    fun getAllApiDomainKey(): String = ALL_API_DOMAIN_KEY

    fun getUserLoginData(): String = getPreferences(ClientApplication.getInstance()).getString(USER_LOGIN_DATA_KEY, "").toString()

    fun getUserOrderData(): String = getPreferences(ClientApplication.getInstance()).getString(USER_ORDER_DATA_KEY, "").toString()

    /**
     * Both domain readers fall back to the same default, so until one is stored, the current
     * domain and the domain list read identically.
     */
    fun getCurrentApiDomain(): String = getPreferences(ClientApplication.getInstance()).getString(CURRENT_API_DOMAIN_KEY, ApiConfig.AppInfo.defaultApiDomain()).toString()

    fun getAllApiDomain(): String = getPreferences(ClientApplication.getInstance()).getString(ALL_API_DOMAIN_KEY, ApiConfig.AppInfo.defaultApiDomain()).toString()

    fun getChannelAll(): String = getPreferences(ClientApplication.getInstance()).getString(CHANNEL_ALL_KEY, "").toString()

    fun getCache(): String = getPreferences(ClientApplication.getInstance()).getString(CONFIG_CACHE_KEY, "").toString()

    fun getDoubleClickTipKey(): String = DOUBLE_CLICK_TIP_KEY

    fun isDoubleClickTipEnabled(): Boolean = getPreferences(ClientApplication.getInstance()).getBoolean(DOUBLE_CLICK_TIP_KEY, true)

    fun getPreferences(context: Context?): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The flag is appended straight onto the prefix, e.g. flag "us" is read from key
     * "flags_pngus", and it defaults to false.
     */
    fun hasFlag(flag: String): Boolean = getPreferences(ClientApplication.getInstance()).getBoolean(FLAGS_PNG_KEY + flag, false)

    fun putValue(key: String, value: Any) {
        // Only blank keys are rejected here, and they are reported as a NullPointerException; the
        // value itself can't be null because the parameter is non-null Any.
        if (key.isBlank()) {
            throw NullPointerException(String.format("Key and value not be null key=%s, value=%s", key, value))
        }
        val editor = getDefaultPreferences().edit()
        // The write depends on the runtime type of the value. A Set is stored through an unchecked
        // cast, so its elements must be Strings, and any other type throws before anything is
        // committed.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> throw IllegalArgumentException(String.format("Type of value unsupported key=%s, value=%s", key, value))
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so no
        // success or error comes back.
        editor.apply()
    }

    fun getDefaultPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(ClientApplication.getInstance())
}
