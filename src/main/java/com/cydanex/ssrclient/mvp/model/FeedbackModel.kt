/*
 * Carries a single content string for feedback, empty by default.
 */
package com.cydanex.ssrclient.mvp.model

class FeedbackModel {
    var content: String = ""

}
