/*
 * One feedback entry whose snake_case JSON keys map to camelCase fields; the three reply fields
 * are nullable and stay null when the JSON lacks them, unlike id, userId, createdAt and content,
 * which keep zero or empty defaults.
 */
package com.cydanex.ssrclient.mvp.model

import com.google.gson.annotations.SerializedName

class FeedbackData {
    var id: Long = 0
    @SerializedName("user_id")
    var userId: Long = 0
    @SerializedName("created_at")
    var createdAt: String = ""
    var content: String = ""
    @SerializedName("reply_at")
    var replayAt: String? = null
    @SerializedName("reply_content")
    var replyContent: String? = null
    @SerializedName("reply_id")
    var replyId: Long? = null

}
