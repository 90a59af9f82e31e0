/*
 * Full-screen privacy dialog with a close button that dismisses it; onCreate inflates the layout,
 * binds the click and then styles the window.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.OnClick

import thor.vpn.free.secure.proxy.R

class PrivacyDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        ButterKnife.bind(this)
        val window = this.window
        val decorView = window?.decorView
        val color = context.resources.getColor(R.color.main_color)
        // The status bar takes the main_color resource. The light-status-bar flag asks for dark
        // icons on it, and assigning systemUiVisibility replaces any flags set before.
        window?.statusBarColor = color
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // MATCH_PARENT on both axes stretches the window over the whole screen instead of the
        // default dialog size.
        this.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    @OnClick(R.id.privacy_close)
    fun onCancel() {
        this.dismiss()
    }
}
