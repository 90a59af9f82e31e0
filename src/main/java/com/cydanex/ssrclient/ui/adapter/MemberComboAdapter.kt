/*
 * Lists MemberCombo offers in rows that use the member combo layout. createViewHolder wraps each
 * row view in a ViewHolder, and onBindViewHolder fills in its name, price and struck-through unit
 * price. The row at selectedPosition gets the chosen background, and every other row gets a
 * transparent one. Because of this, the highlight follows that field at bind time.
 */
package com.cydanex.ssrclient.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.mvp.model.MemberCombo

import app.adapter.base.BaseRecyclerAdapter
import app.adapter.base.BaseViewHolder
import app.ui.base.BaseFragment

import thor.vpn.free.secure.proxy.R

class MemberComboAdapter(context: Context, fragment: BaseFragment<*>) :
    BaseRecyclerAdapter<MemberComboAdapter.ViewHolder, MemberCombo>(
        context,
        fragment
    ) {
    /**
     * -1 matches no position, so nothing is highlighted. The adapter never changes this value
     * itself, and a new value shows only on rows bound after the change.
     */
    var selectedPosition = -1
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base adapter's listeners are attached first, even when items is null and nothing
        // else is bound.
        super.bindListeners(holder, position)
        val item = items?.get(position)
        if (item != null) {
            holder.comboName?.text = item.comboName
            holder.comboPrice?.text = item.priceStr
            // The padding spaces sit inside the struck-through text. Setting flags below replaces
            // every other paint flag with these two, and this is redone on each bind.
            holder.unitPrice?.text = " " + item.showPriceStr + " "
            // Strike-through, anti-aliased original price
            holder.unitPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            holder.bindCombo(item)
            if (selectedPosition == position) {
                holder.chooseItem?.setBackgroundResource(R.drawable.shape_corners12_choose)
            } else {
                holder.chooseItem?.setBackgroundColor(
                    ClientApplication.instance!!.resources.getColor(R.color.transparent)
                )
            }
        }
    }

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_item_member_combo_thor_product
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @JvmField
        @BindView(R.id.combo_name)
        var comboName: TextView? = null

        @JvmField
        @BindView(R.id.combo_price)
        var comboPrice: TextView? = null

        @JvmField
        @BindView(R.id.unit_price)
        var unitPrice: TextView? = null

        @JvmField
        @BindView(R.id.combo_choose_layout)
        var chooseItem: LinearLayout? = null
        fun bindCombo(item: MemberCombo) {
        }
    }
}
