/*
 * Dialog warning about order status: retry closes it and calls the optional listener's onConfirm,
 * while cancel only closes it.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import butterknife.ButterKnife
import butterknife.OnClick

import thor.vpn.free.secure.proxy.R

class CheckOrderStatusDialog(context: Context, val listener: OrderStatusListener?) :
    Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_order_status_warring)
        ButterKnife.bind(this)
    }

    @OnClick(R.id.try_again)
    fun onClick() {
        // Dismissing before the callback means the listener runs once the dialog is gone; with a
        // null listener, retry is just a close.
        this.dismiss()
        listener?.onConfirm()

    }

    @OnClick(R.id.cancel)
    fun onCancel() {
        this.dismiss()
    }

    interface OrderStatusListener {
        fun onConfirm()
    }
}
