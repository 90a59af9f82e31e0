/*
 * Holds a card number and password that Gson sends under the card_number and card_password keys.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class CouponRequestModel {
    @SerializedName("card_number")
    var cardNumber: String = ""

    @SerializedName("card_password")
    var cardPassword: String = ""
}
