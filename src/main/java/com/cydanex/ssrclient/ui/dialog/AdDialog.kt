package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView
import butterknife.OnClick

/**
 * Layout-free dialog; its image view and click handler are bound through ButterKnife.
 */
class AdDialog protected constructor() : Dialog(null) {

    @BindView
    lateinit var adView: AppCompatImageView

    @OnClick
    fun onClick() {
        throw NullPointerException()
    }
}
