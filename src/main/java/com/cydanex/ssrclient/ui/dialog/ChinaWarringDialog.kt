/*
 * Warning dialog whose confirm and close buttons both just dismiss it; onCreate inflates the
 * layout and binds the clicks.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import butterknife.ButterKnife
import butterknife.OnClick

import thor.vpn.free.secure.proxy.R

class ChinaWarringDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_china)
        ButterKnife.bind(this)
        // A transparent window background replaces the default dialog background, so only the
        // layout's own drawing shows.
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    @OnClick(R.id.confirm)
    fun onClick() {
        this.dismiss()
    }

    @OnClick(R.id.warring_close)
    fun onCancel() {
        this.dismiss()
    }
}
