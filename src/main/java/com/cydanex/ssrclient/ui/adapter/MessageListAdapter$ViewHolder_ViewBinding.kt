/*
 * Binds the title, time and unread-image views of a MessageListAdapter ViewHolder from source by
 * id, and unbind nulls them. A missing view or a wrong type makes the constructor throw, naming
 * the field.
 */
package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView

import butterknife.Unbinder
import butterknife.internal.Utils

import thor.vpn.free.secure.proxy.R

class `MessageListAdapter$ViewHolder_ViewBinding` @UiThread constructor(
		holder: `MessageListAdapter$ViewHolder`, source: View) : Unbinder {

	/**
	 * Set from holder at construction and null after unbind.
	 */
	var target: `MessageListAdapter$ViewHolder`? = holder

	init {
		holder.titleTextView = Utils.findRequiredViewAsType(source, R.id.message_title, "field 'titleTextView'", TextView::class.java)
		holder.timeTextView = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'timeTextView'", TextView::class.java)
		holder.newImageView = Utils.findRequiredViewAsType(source, R.id.message_no_read, "field 'newImageView'", AppCompatImageView::class.java)
	}

	override fun unbind() {
		// A second unbind throws IllegalStateException, because target is nulled at the end of the
		// first call.
		val target: `MessageListAdapter$ViewHolder` = target ?: throw IllegalStateException("Bindings already cleared.")
		target.titleTextView = null
		target.timeTextView = null
		target.newImageView = null
		this.target = null
	}
}
