/*
 * Holds one invite record with its user id, invite code, creation time and getTime.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class InviteInfo {

    var userId: Int = 0

    var inviteCode: String? = ""

    @SerializedName("create_time")
    var crateTime: String? = ""

    var getTime: Int = 0

}
