/*
 * Fills each profile row from a Profile in the adapter's list: name, an optional label, the latest
 * measured latency, a selected mark, a vip or free badge and a flag image. onBindViewHolder reads
 * the latency map and the selected id from ClientApplication.instance. It writes the latency it
 * looks up back into the Profile's elapsed field. Every row uses layout_item_profile, and
 * createViewHolder wraps it in a ViewHolder whose views are filled through their @BindView ids.
 */
package com.cydanex.ssrclient.ui.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import butterknife.BindView
import app.crash.ApiConfig
import app.latency.AppPreferences
import app.latency.FlagResolver
import app.latency.ProfileHelper
import app.adapter.base.BaseRecyclerAdapter
import app.adapter.base.BaseViewHolder
import app.ui.base.BaseFragment
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.Profile
import java.io.File
import thor.vpn.free.secure.proxy.R

/**
 * Binds one Profile per RecyclerView row.
 */
class ProfileListAdapter(context: Context, fragment: BaseFragment<*>) : BaseRecyclerAdapter<ProfileListAdapter.ViewHolder, Profile>(context, fragment) {
    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Listener setup from the base adapter runs first, even when the list or the item at
        // position is null.
        super.bindListeners(holder, position)
        // A null items list leaves the holder's views untouched, but an out-of-range position
        // still throws from get.
        val profile: Profile? = items?.get(position)
        if (profile != null) {
            holder.profileName?.setText(profile.getName())
            val label = profile.getLabel()
            if (!label.isNullOrBlank()) {
                holder.profileLabel?.setText(label)
                holder.profileLabel?.setVisibility(View.VISIBLE)
            } else {
                holder.profileLabel?.setVisibility(View.GONE)
            }
            // Both !! assertions throw NullPointerException if the application instance or its
            // profile manager is not set.
            val app = ClientApplication.instance!!
            // Replaces the stored elapsed value with the map entry for nodeId. A node with no
            // entry becomes null and so shows blank below.
            profile.elapsed = app.profileManager!!.elapsedMutableMap[profile.nodeId]
            val time = profile.elapsed
            // A profile with a negative id never shows a latency, whatever the map holds.
            if (profile.id < 0) {
                holder.profileElapsed?.setText("")
            } else if (time == null || time <= 0 || time > ApiConfig.AppInfo.maxElapsed) {
                // Both -1 and any value above ApiConfig.AppInfo.maxElapsed count as a timeout, while
                // null, 0 and other negatives show blank. If the limit were 1000, then 1500 shows
                // "Time out" and 250 shows "250ms".
                if (time == -1L || time != null && time > ApiConfig.AppInfo.maxElapsed) {
                    holder.profileElapsed?.setText("Time out")
                    holder.profileElapsed?.setTextColor(Color.RED)
                } else {
                    holder.profileElapsed?.setText("")
                }
            } else {
                holder.profileElapsed?.setText("" + time + "ms")
                // A reading from 1 up to maxElapsed gets app.mainColor, which replaces any red set
                // on an earlier bind of this view.
                holder.profileElapsed?.setTextColor(app.mainColor)
            }
            // The selected id is widened to Long to compare with profile.id. INVISIBLE hides the
            // mark but keeps its space, unlike GONE.
            if (profile.id == app.selectedProfileId.toLong()) {
                holder.profileChoose?.setVisibility(View.VISIBLE)
            } else {
                holder.profileChoose?.setVisibility(View.INVISIBLE)
            }
            if (profile.vip == 1) {
                holder.vipLogo?.setImageResource(R.mipmap.icon_vip)
                holder.vipLogo?.setVisibility(View.VISIBLE)
            } else if (profile.vip == 0) {
                holder.vipLogo?.setImageResource(R.mipmap.icon_free)
                holder.vipLogo?.setVisibility(View.VISIBLE)
            } else {
                // A vip value other than 1 or 0 hides the badge but keeps its space.
                holder.vipLogo?.setVisibility(View.INVISIBLE)
            }
            val code = FlagResolver.getFlagResource(profile.flag, profile.host)
            if (code == -1) {
                // not found look at the flag folder
                val file =
                    ProfileHelper.dataDir + "/" + profile.flag + ".png"
                // The file is decoded only when AppPreferences has the flag and the file exists;
                // for flag "ab" the path is dataDir + "/ab.png". If either check fails, or
                // decoding throws, R.mipmap.logo is shown instead.
                if (AppPreferences.hasFlag(profile.flag) &&
                    File(file).exists()
                ) {
                    try {
                        holder.profilePic?.setImageBitmap(BitmapFactory.decodeFile(file))
                    } catch (e: Exception) {
                        holder.profilePic?.setImageResource(R.mipmap.logo)
                    }
                } else {
                    holder.profilePic?.setImageResource(R.mipmap.logo)
                }
            } else {
                holder.profilePic?.setImageResource(code)
            }
        }
    }

    /**
     * viewType is ignored, so every row gets the same holder class.
     */
    public override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView)
    }

    public override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_item_profile
    }

    /**
     * Its six view fields stay null until the binding class assigns them and go back to null after
     * unbind. For that reason every use in onBindViewHolder goes through ?..
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @JvmField
        @BindView(R.id.profile_pic)
        var profilePic: AppCompatImageView? = null

        @JvmField
        @BindView(R.id.profile_name)
        var profileName: TextView? = null

        @JvmField
        @BindView(R.id.profile_label)
        var profileLabel: TextView? = null

        @JvmField
        @BindView(R.id.profile_elapsed)
        var profileElapsed: TextView? = null

        @JvmField
        @BindView(R.id.profile_choose)
        var profileChoose: AppCompatImageView? = null

        @JvmField
        @BindView(R.id.vip_logo)
        var vipLogo: AppCompatImageView? = null
    }
}
