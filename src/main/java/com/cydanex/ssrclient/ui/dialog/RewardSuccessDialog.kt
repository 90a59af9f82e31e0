/*
 * Dialog offering to watch an ad, go premium or decline. Each button first dismisses the dialog,
 * then calls the matching method of the optional listener. With a null listener, every button is
 * just a close.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import butterknife.ButterKnife
import butterknife.OnClick

import thor.vpn.free.secure.proxy.R

class RewardSuccessDialog(context: Context, val listener: RewardSuccessListener?) :
    Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_reward_success)
        ButterKnife.bind(this)
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    @OnClick(R.id.watch_ad)
    fun onWatchAd() {
        this.dismiss()
        listener?.onWatchAd()
    }

    @OnClick(R.id.go_premium)
    fun onGoPremium() {
        this.dismiss()
        listener?.onGoPremium()
    }

    @OnClick(R.id.not_now)
    fun onCancel() {
        // Not now counts as a cancel, so the listener hears onCancelled.
        this.dismiss()
        listener?.onCancelled()
    }

    interface RewardSuccessListener {
        fun onWatchAd()
        fun onGoPremium()
        fun onCancelled()
    }
}
