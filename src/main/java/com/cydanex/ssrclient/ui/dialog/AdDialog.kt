/*
 * Dialog with an image view and a click handler on that same view, both wired through ButterKnife
 * annotations; its constructor is protected.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView
import butterknife.OnClick
import thor.vpn.free.secure.proxy.R

class AdDialog protected constructor(context: android.content.Context) : Dialog(context) {

    /**
     * Lateinit, so reading this before ButterKnife has bound the dialog throws.
     */
    @BindView(R.id.ad_pic)
    lateinit var adView: AppCompatImageView

    @OnClick(R.id.ad_pic)
    fun onClick() {
        throw NullPointerException()
    }
}
