/*
 * One card activation entry; Gson maps snake_case JSON keys such as card_number and expire_time
 * onto these camelCase String fields, each empty by default.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class CardActiveRecord {
    @SerializedName("active_time")
    var activeTime: String = ""
    @SerializedName("card_number")
    var cardNumber: String = ""
    @SerializedName("card_status")
    var cardStatus: String = ""
    @SerializedName("expire_time")
    var expireTime: String = ""
}
