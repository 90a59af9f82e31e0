/*
 * Holds the message and time text views of one share-record row. Both are found by their @BindView
 * ids and stay null until bound.
 */
package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView
import butterknife.BindView
import app.adapter.base.BaseViewHolder
import thor.vpn.free.secure.proxy.R

class ShareRecordViewHolder protected constructor(itemView: View) : BaseViewHolder(itemView) {
    @JvmField
    @BindView(R.id.share_record_msg)
    var msgTextView: TextView? = null

    @JvmField
    @BindView(R.id.share_record_time)
    var timeTextView: TextView? = null
}
