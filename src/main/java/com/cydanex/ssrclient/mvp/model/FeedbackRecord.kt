/*
 * Feedback display row; all three constructor parameters are nullable, with isLeft defaulting to
 * true and both texts to empty.
 */
package com.cydanex.ssrclient.mvp.model

class FeedbackRecord(var isLeft: Boolean? = true, var timeText: String? = "", var content: String? = "")
