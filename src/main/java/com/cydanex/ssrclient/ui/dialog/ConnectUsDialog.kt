package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog

import butterknife.OnClick

/**
 * Holds three ButterKnife click handlers and binds no views.
 */
class ConnectUsDialog protected constructor() : Dialog(null) {

    @OnClick
    fun onGwClick() {
        throw NullPointerException()
    }

    @OnClick
    fun onFeedbackClick() {
        throw NullPointerException()
    }

    @OnClick
    fun onCancel() {
        throw NullPointerException()
    }
}
