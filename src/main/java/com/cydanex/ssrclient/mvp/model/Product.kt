/*
 * Holds mutable product fields with zero, false or empty defaults; each price is kept both as a
 * Double and as a String.
 */
package com.cydanex.ssrclient.mvp.model

class Product {
    var id: Int = 0
    var price: Double = 0.0
    var vip: Int = 0
    var title: String = ""
    var content: String = ""
    var isTop: Boolean = false
    var isHot: Boolean = false
    var showPrice: Double = 0.0
    var showPriceStr: String = ""
    var priceStr: String = ""
}
