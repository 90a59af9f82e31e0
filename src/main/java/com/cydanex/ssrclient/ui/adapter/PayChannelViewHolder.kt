package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView

import app.adapter.base.BaseViewHolder

/**
 * Both view fields stay null until binding fills them.
 */
class PayChannelViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @JvmField
    @BindView
    var payIcon: AppCompatImageView? = null

    @JvmField
    @BindView
    var payName: TextView? = null
}
