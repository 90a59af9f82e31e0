/*
 * Binds and releases the four views of a MemberComboAdapter.ViewHolder. The constructor looks each
 * view up in source by id and assigns it to the holder, and unbind sets those fields back to null.
 * Each lookup throws if the view is missing or has the wrong type, with the quoted field name in
 * the message.
 */
package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView
import android.widget.LinearLayout

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import thor.vpn.free.secure.proxy.R

class `MemberComboAdapter$ViewHolder_ViewBinding` @UiThread constructor(
    target: MemberComboAdapter.ViewHolder,
    source: View
) :
    Unbinder {
    /**
     * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
     */
    var target: MemberComboAdapter.ViewHolder?

    init {
        this.target = target
        target.comboName =
            Utils.findRequiredViewAsType(source, R.id.combo_name, "field 'comboName'", TextView::class.java)
        target.comboPrice =
            Utils.findRequiredViewAsType(source, R.id.combo_price, "field 'comboPrice'", TextView::class.java)
        target.unitPrice =
            Utils.findRequiredViewAsType(source, R.id.unit_price, "field 'unitPrice'", TextView::class.java)
        target.chooseItem = Utils.findRequiredViewAsType(
            source,
            R.id.combo_choose_layout,
            "field 'chooseItem'",
            LinearLayout::class.java
        )
    }

    override fun unbind() {
        // A second unbind throws IllegalStateException, because the first call nulls target before
        // clearing the holder's fields.
        val target: MemberComboAdapter.ViewHolder = target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
        target.comboName = null
        target.comboPrice = null
        target.unitPrice = null
        target.chooseItem = null
    }
}
