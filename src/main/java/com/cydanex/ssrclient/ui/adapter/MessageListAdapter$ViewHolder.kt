/*
 * Holds one message-list row's title, time and unread-marker views so the adapter can reuse them;
 * each field stays null until the row's views are bound.
 */
package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView

import app.adapter.base.BaseViewHolder

import thor.vpn.free.secure.proxy.R

/**
 * The fields are filled by the matching _ViewBinding class.
 */
class `MessageListAdapter$ViewHolder` protected constructor(itemView: View) : BaseViewHolder(itemView) {

	@JvmField
	@BindView(R.id.message_title)
	var titleTextView: TextView? = null

	@JvmField
	@BindView(R.id.message_time)
	var timeTextView: TextView? = null

	@JvmField
	@BindView(R.id.message_no_read)
	var newImageView: AppCompatImageView? = null
}
