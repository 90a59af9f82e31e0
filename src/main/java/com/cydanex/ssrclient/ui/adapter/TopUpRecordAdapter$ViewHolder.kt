package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView
import butterknife.BindView
import app.adapter.base.BaseViewHolder
import thor.vpn.free.secure.proxy.R

/**
 * Holds the name, date and price views of one top-up record row.
 */
class `TopUpRecordAdapter$ViewHolder` protected constructor(itemView: View) : BaseViewHolder(itemView) {
    @JvmField
    @BindView(R.id.record_name)
    var recordName: TextView? = null

    @JvmField
    @BindView(R.id.record_date)
    var recordDate: TextView? = null

    @JvmField
    @BindView(R.id.record_price)
    var recordPrice: TextView? = null
}
