/*
 * Holds payment request fields; quantity is a string that defaults to "1", and method defaults to
 * "wap.H5".
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class PayRequestMode {

    var quantity = "1"

    var payChannel = ""

    var method = "wap.H5"

    @SerializedName("channel_id")
    var channelId: Int? = null

    var goodsId = ""
}
