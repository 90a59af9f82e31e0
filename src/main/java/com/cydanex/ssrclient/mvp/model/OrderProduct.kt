/*
 * Names the ordered goods by id and name, both nullable.
 */
package com.cydanex.ssrclient.mvp.model

class OrderProduct {

    var goodsId: String? = null

    var goodsName: String? = null

}
