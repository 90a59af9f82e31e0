/*
 * Connects a TopUpRecordAdapter$ViewHolder to its row view. It finds the name, date and price text
 * views in source and stores them in the holder. unbind clears the kept target and those three
 * fields.
 */
package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import thor.vpn.free.secure.proxy.R

class `TopUpRecordAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: `TopUpRecordAdapter$ViewHolder`, source: View?) : Unbinder {
    @JvmField
    var target: `TopUpRecordAdapter$ViewHolder`?

    init {
        this.target = target
        target.recordName = Utils.findRequiredViewAsType(source, R.id.record_name, "field 'recordName'", TextView::class.java)
        target.recordDate = Utils.findRequiredViewAsType(source, R.id.record_date, "field 'recordDate'", TextView::class.java)
        target.recordPrice = Utils.findRequiredViewAsType(source, R.id.record_price, "field 'recordPrice'", TextView::class.java)
    }

    public override fun unbind() {
        val target: `TopUpRecordAdapter$ViewHolder`? = target
        // After the first unbind, target is null, so a second call fails here with
        // IllegalStateException.
        check(target != null) { "Bindings already cleared." }
        this.target = null
        target.recordName = null
        target.recordDate = null
        target.recordPrice = null
    }
}
