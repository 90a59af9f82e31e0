package com.cydanex.ssrclient.ui.adapter

import android.widget.TextView

import butterknife.BindView

import app.adapter.base.BaseViewHolder

/**
 * The base gets a null item view, and the fields stay null until bound.
 */
class CardRecordAdapterViewHolder protected constructor() : BaseViewHolder(null) {
    @JvmField
    @BindView
    var numberTextView: TextView? = null

    @JvmField
    @BindView
    var timeTextView: TextView? = null
}
