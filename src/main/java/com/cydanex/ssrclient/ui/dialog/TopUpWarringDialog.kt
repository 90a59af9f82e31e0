/*
 * Dialog with click handlers for the top_up_now and top_up_close views, wired through ButterKnife
 * annotations; its constructor is protected.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog

import butterknife.OnClick
import thor.vpn.free.secure.proxy.R

class TopUpWarringDialog protected constructor(context: android.content.Context) : Dialog(context) {

    @OnClick(R.id.top_up_now)
    fun onClick() {
        throw NullPointerException()
    }

    @OnClick(R.id.top_up_close)
    fun onCancel() {
        throw NullPointerException()
    }
}
