package com.cydanex.ssrclient.ui.adapter

import android.widget.TextView
import butterknife.BindView
import app.adapter.base.BaseViewHolder
import thor.vpn.free.secure.proxy.R

/**
 * Holds the name, date and price views of one top-up record row, built with a null item view.
 */
class `TopUpRecordAdapter$ViewHolder` protected constructor() : BaseViewHolder(null) {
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
