/*
 * Row holder for a payment channel item, with an icon bound from pay_icon and a name bound from
 * pay_name. Both stay null until ButterKnife binds them.
 */
package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView

import app.adapter.base.BaseViewHolder

import thor.vpn.free.secure.proxy.R

class PayChannelViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @JvmField
    @BindView(R.id.pay_icon)
    var payIcon: AppCompatImageView? = null

    @JvmField
    @BindView(R.id.pay_name)
    var payName: TextView? = null
}
