package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView
import butterknife.OnClick

/**
 * Refresh icon, captcha text field and three click handlers are bound through ButterKnife.
 */
class CaptchaDialog protected constructor() : Dialog(null) {

    @BindView
    lateinit var refreshCaptchaView: AppCompatImageView

    @BindView
    lateinit var editCaptchaView: TextView

    @OnClick
    fun onRefreshCaptchaClick() {
        throw NullPointerException()
    }

    @OnClick
    fun onSubmitClick() {
        throw NullPointerException()
    }

    @OnClick
    fun onCancel() {
        throw NullPointerException()
    }
}
