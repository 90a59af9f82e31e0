/*
 * Holds mutable order request fields; packageName starts with a fixed value and the other three
 * start empty.
 */
package com.cydanex.ssrclient.mvp.model

class PlayOrderRequest {
    var packageName: String ="thor.vpn.free.secure.proxy"
    var subscriptionId: String =""
    var purchaseToken: String =""
    var orderId: String = ""

}
