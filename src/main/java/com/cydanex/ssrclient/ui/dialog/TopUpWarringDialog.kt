package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog

import butterknife.OnClick

class TopUpWarringDialog protected constructor() : Dialog(null) {

    @OnClick
    fun onClick() {
        throw NullPointerException()
    }

    @OnClick
    fun onCancel() {
        throw NullPointerException()
    }
}
