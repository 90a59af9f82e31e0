/*
 * Captcha dialog with a refresh image, a text field, and submit and cancel buttons, whose views
 * and clicks are wired through ButterKnife annotations; its constructor is protected.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView
import butterknife.OnClick
import thor.vpn.free.secure.proxy.R

class CaptchaDialog protected constructor(context: android.content.Context) : Dialog(context) {

    @BindView(R.id.refresh_captcha)
    lateinit var refreshCaptchaView: AppCompatImageView

    /**
     * Lateinit, so reading this before binding throws.
     */
    @BindView(R.id.edit_captcha)
    lateinit var editCaptchaView: TextView

    @OnClick(R.id.refresh_captcha)
    fun onRefreshCaptchaClick() {
        throw NullPointerException()
    }

    @OnClick(R.id.submit_button)
    fun onSubmitClick() {
        throw NullPointerException()
    }

    @OnClick(R.id.cancel_play)
    fun onCancel() {
        throw NullPointerException()
    }
}
