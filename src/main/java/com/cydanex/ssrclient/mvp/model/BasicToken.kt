/*
 * Holds a token string, an optional user, and the expired_in value, which Gson reads into
 * expiredIn.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class BasicToken {
    var user: User? = null
    var token: String = ""

    @SerializedName("expired_in")
    var expiredIn: Int = 0
}
