/*
 * Holds one order with its number, unit price, quantity and totals, status, payment channel,
 * creation and payment times, trade numbers and the ordered product.
 */
package com.cydanex.ssrclient.mvp.model

class Order {

    var id: Long = 0

    var orderNo: String? = null

    var unitPrice: Int = 0

    var quantity: Int = 0

    var total: Double = 0.0

    var totalString = ""

    var status: Int = 0

    var payChannel: String? = null

    var createAt: String? = null

    var payTime: String? = null

    var orderTradeNo: String? = null

    var escrowTradeNo: String? = null

    var orderItem: OrderProduct? = null
}
