/*
 * Lists the payment channels stored in preferences and reports the one the user taps. onCreate
 * binds the views and attaches the adapter with this dialog as its click listener. It then parses
 * the stored JSON into ChannelModel items for that adapter. A tap dismisses the dialog and passes
 * the channel to the optional listener, and cancel only dismisses.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.latency.AppPreferences
import app.adapter.PayChannelAdapter
import app.adapter.base.BaseViewHolder

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cydanex.ssrclient.mvp.model.ChannelModel
import com.cydanex.ssrclient.ui.adapter.PayChannelViewHolder

import java.lang.reflect.Type

import thor.vpn.free.secure.proxy.R

class PayDialog(context: Context, val channelListener: ChannelSelectListener?) :
    Dialog(context), BaseViewHolder.OnItemClickListener {

    @BindView(R.id.recycler_view)
    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * Holds the parsed channels; onItemClick reads rows back from it by position.
     */
    var adapter = PayChannelAdapter<PayChannelViewHolder, ChannelModel>()

    override fun onItemClick(position: Int, view: View) {
        // A null channel list or a null entry makes the tap do nothing.
        val channel = adapter.channels?.get(position)
        if (channel != null) {
            this.dismiss()
            channelListener?.onChannelSelected(channel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_pay)
        ButterKnife.bind(this)
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)

        adapter.setOnItemClickListener(this)
        // ButterKnife.bind must run before this, or recyclerView is still null and the !! throws.
        recyclerView!!.layoutManager = LinearLayoutManager(this.context)
        recyclerView?.adapter = adapter
        // The stored channel list is kept as JSON
        val channelJson = AppPreferences.getChannelAll()
        val type: Type = ChannelListType().type
        // If Gson returns null, the adapter is left as it was.
        val payments: ArrayList<ChannelModel>? = Gson().fromJson(channelJson, type)
        if (payments != null) {
            adapter.channels = payments
            adapter.notifyDataSetChanged()
        }
    }

    @OnClick(R.id.cancel_play)
    fun onCancel() {
        this.dismiss()
    }

    interface ChannelSelectListener {
        fun onChannelSelected(channel: ChannelModel)
    }

    /**
     * Subclassing TypeToken keeps the generic List<ChannelModel?> type, which erasure would
     * otherwise drop, so Gson knows the element class.
     */
    class ChannelListType : TypeToken<List<ChannelModel?>?>()
}
