/*
 * Holds the icon image and the on/off switch of one apps row. Each is taken from its @BindView id
 * and stays null until bound.
 */
package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.Switch
import butterknife.BindView
import app.adapter.base.BaseViewHolder
import thor.vpn.free.secure.proxy.R

class UseAppsViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @JvmField
    @BindView(R.id.image_icon)
    var imageIcon: ImageView? = null

    @JvmField
    @BindView(R.id.apps_switch)
    var appsSwitch: Switch? = null
}
