/*
 * Channel entry whose id, channel and name are nullable, so a missing JSON key leaves them null,
 * while enable defaults to false.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class ChannelModel {
    @SerializedName("channel_id")
    var channelId: Int? = null
    var channel: String? = null
    var name: String? = null
    var enable: Boolean = false
}
