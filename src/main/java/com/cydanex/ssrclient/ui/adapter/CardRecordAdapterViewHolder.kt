/*
 * View holder for a card record row, exposing two text views that ButterKnife fills from
 * card_record_name and card_record_time.
 */
package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView

import butterknife.BindView

import app.adapter.base.BaseViewHolder

import thor.vpn.free.secure.proxy.R

/**
 * The fields stay null until bound.
 */
class CardRecordAdapterViewHolder protected constructor(itemView: View) : BaseViewHolder(itemView) {
    @JvmField
    @BindView(R.id.card_record_name)
    var numberTextView: TextView? = null

    @JvmField
    @BindView(R.id.card_record_time)
    var timeTextView: TextView? = null
}
