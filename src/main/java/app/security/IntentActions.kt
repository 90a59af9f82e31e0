/*
 * Keeps two fixed action strings private and exposes them only through getter functions.
 */
package app.security

object IntentActions {
    private val serviceAction: String = "example.shadowsocksrr.SERVICE"
    private val closeAction: String = "example.shadowsocksrr.CLOSE"

    fun getServiceAction(): String {
        return serviceAction
    }

    fun getCloseAction(): String {
        return closeAction
    }
}
