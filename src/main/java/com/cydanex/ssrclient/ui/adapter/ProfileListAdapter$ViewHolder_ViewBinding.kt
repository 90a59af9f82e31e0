/*
 * Connects a ProfileListAdapter.ViewHolder to its row view. Construction finds six views by id in
 * source and stores them in the holder's fields. unbind later sets those fields, and the kept
 * target, back to null. Binding happens first, and calling unbind twice fails.
 */
package com.cydanex.ssrclient.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import thor.vpn.free.secure.proxy.R

class `ProfileListAdapter$ViewHolder_ViewBinding` @UiThread constructor(target: ProfileListAdapter.ViewHolder, source: View?) : Unbinder {
    @JvmField
    var target: ProfileListAdapter.ViewHolder?

    init {
        this.target = target
        // Each lookup throws if source has no view with that id or the view is not of the given
        // class, so the row layout must contain all six views.
        target.profilePic = Utils.findRequiredViewAsType(source, R.id.profile_pic, "field 'profilePic'", AppCompatImageView::class.java)
        target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextView::class.java)
        target.profileLabel = Utils.findRequiredViewAsType(source, R.id.profile_label, "field 'profileLabel'", TextView::class.java)
        target.profileElapsed = Utils.findRequiredViewAsType(source, R.id.profile_elapsed, "field 'profileElapsed'", TextView::class.java)
        target.profileChoose = Utils.findRequiredViewAsType(source, R.id.profile_choose, "field 'profileChoose'", AppCompatImageView::class.java)
        target.vipLogo = Utils.findRequiredViewAsType(source, R.id.vip_logo, "field 'vipLogo'", AppCompatImageView::class.java)
    }

    public override fun unbind() {
        val target: ProfileListAdapter.ViewHolder? = target
        // The first call sets target to null, so a second call finds it null here and check throws
        // IllegalStateException.
        check(target != null) { "Bindings already cleared." }
        this.target = null
        target.profilePic = null
        target.profileName = null
        target.profileLabel = null
        target.profileElapsed = null
        target.profileChoose = null
        target.vipLogo = null
    }
}
