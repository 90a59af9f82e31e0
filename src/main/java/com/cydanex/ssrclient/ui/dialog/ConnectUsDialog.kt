/*
 * Dialog with click handlers for the online_gw, online_feedback and online_cancel views, wired
 * through ButterKnife annotations; its constructor is protected.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog

import butterknife.OnClick
import thor.vpn.free.secure.proxy.R

class ConnectUsDialog protected constructor(context: android.content.Context) : Dialog(context) {

    @OnClick(R.id.online_gw)
    fun onGwClick() {
        throw NullPointerException()
    }

    @OnClick(R.id.online_feedback)
    fun onFeedbackClick() {
        throw NullPointerException()
    }

    @OnClick(R.id.online_cancel)
    fun onCancel() {
        throw NullPointerException()
    }
}
