/*
 * Response wrapper with meta and a list of FeedbackData, both null by default.
 */
package com.cydanex.ssrclient.mvp.model

class FeedbackResponseRecord {
    var meta: Meta? = null
    var data: ArrayList<FeedbackData>? = null
}
