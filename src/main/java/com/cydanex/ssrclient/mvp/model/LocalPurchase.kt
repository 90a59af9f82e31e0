/*
 * Records a purchase token, SKU and order id, plus a needCheck flag.
 */
package com.cydanex.ssrclient.mvp.model

class LocalPurchase(
        var purchaseToken: String = "",
        var sku: String = "",
        var orderId: String = "",
        var needCheck: Boolean = false
)
