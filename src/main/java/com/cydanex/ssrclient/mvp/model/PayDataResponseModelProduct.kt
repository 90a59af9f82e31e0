/*
 * Holds an order number, pay URL, channel, quantity and total; the channel defaults to "wechat".
 */
package com.cydanex.ssrclient.mvp.model

class PayDataResponseModelProduct {

    var orderNo = ""

    var payUrl = ""

    var payChannel = "wechat"

    var quantity = 0

    var total = 0.0
}
