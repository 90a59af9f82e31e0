/*
 * Supplies the server's pay channel keys as fixed strings from companion functions, so callers
 * compare against these instead of literals.
 */
package app.security

/** Keys of the server's pay channels; a ChannelModel.channel / payChannel contains one of them. */
class PayChannels {
    companion object {
        fun alipayChannel(): String = "alipay"
        fun wepayChannel(): String = "wechat"
        fun mugglepayChannel(): String = "mugglepay"
        fun easyPayChannel(): String = "easypay"
        fun zypayChannel(): String = "zypay"
        /**
         * The key "wechat_web" ends with the value getWebChannel() returns.
         */
        fun getWeChatWebChannel(): String = "wechat_web"
        fun getWeChatAppChannel(): String = "wechat_app"
        /** Channels paid on a web page inside the app. */
        fun getWebChannel(): String = "_web"
    }
}
