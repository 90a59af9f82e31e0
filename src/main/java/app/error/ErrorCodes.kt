/*
 * Maps numeric error codes to localized messages read from string resources when the object is
 * first used. First use needs ClientApplication.instance already set, or the !! throws.
 */
package app.error

import androidx.annotation.StringRes
import com.cydanex.ssrclient.ClientApplication
import thor.vpn.free.secure.proxy.R

object ErrorCodes {

    const val NO_CACHE_CODE = 0;
    const val PAGE_NOT_FOUND_CODE = 1;
    const val UNAUTHORIZED_CODE = 2;

    /**
     * Declared above init so the map exists before init fills it.
     */
    private val messages: HashMap<Int, String> = HashMap()

    init {
        ErrorCodes.messages[NO_CACHE_CODE] = getString(R.string.no_cache_and_network)
        ErrorCodes.messages[PAGE_NOT_FOUND_CODE] = getString(R.string.page_no_found)
        ErrorCodes.messages[UNAUTHORIZED_CODE] = getString(R.string.unauthorized)
    }

    fun getString(@StringRes resId: Int): String = ClientApplication.instance!!.resources.getString(resId)

    val pageNotFoundCode: Int
        get() = PAGE_NOT_FOUND_CODE

    val unauthorizedCode: Int
        get() = UNAUTHORIZED_CODE

    val noCacheCode: Int
        get() = NO_CACHE_CODE

    /**
     * Codes without an entry return null.
     */
    fun getMessage(code: Int): String? {
        return messages[code]
    }
}
