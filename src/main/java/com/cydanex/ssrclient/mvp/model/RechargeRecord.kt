/*
 * Holds a nullable list of Order items and a nullable Meta, both null by default.
 */
package com.cydanex.ssrclient.mvp.model

class RechargeRecord {
    var data:ArrayList<Order>? = null
    var meta: Meta? = null
}
