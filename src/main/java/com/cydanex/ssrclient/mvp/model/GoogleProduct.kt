/*
 * Holds one store product's SKU, name, price with currency, description, purchase type, vip value
 * and subscription period.
 */
package com.cydanex.ssrclient.mvp.model

class GoogleProduct {

    var id: Int = 0

    var name: String = ""

    var sku: String = ""

    var price: Double = 0.0

    var currency: String = ""

    var description: String = ""

    var purchaseType: String = ""

    var vip: Int = 0

    var subscriptPeriod: String = ""

}
