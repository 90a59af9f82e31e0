/*
 * Lists apps in a RecyclerView, each row showing an icon and a switch labelled with the app name.
 * The switch is checked when the app's package name is in AppData.selectedItems. Selection is read
 * only at bind time, so changes to selectedItems show after the rows are rebound. Taps go from the
 * holder through this adapter's onItemClick to the owner's listener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.BaseViewHolder
import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.mvp.model.ProxiedApp
import com.cydanex.ssrclient.ui.adapter.UseAppsViewHolder
import thor.vpn.free.secure.proxy.R

class UseAppsAdapter<holder : UseAppsViewHolder, data : ProxiedApp>() : RecyclerView.Adapter<UseAppsViewHolder>()
        , BaseViewHolder.OnItemClickListener {
    private var itemClickListener: BaseViewHolder.OnItemClickListener? = null
    var apps: ArrayList<ProxiedApp>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UseAppsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_apps_item, parent, false)
        return UseAppsViewHolder(view)
    }

    override fun onBindViewHolder(holder: UseAppsViewHolder, position: Int) {
        // The adapter, not the owner's listener, is put on the holder, and only when a listener
        // was set before this bind.
        if (itemClickListener != null) {
            holder.setOnItemClickListener(this)
        }
        val item = apps?.get(position)
        if (item != null) {
            holder.imageIcon?.setImageDrawable(item.icon)
            holder.appsSwitch?.setText(item.name)
            // Selection is matched by package name, not display name. Recycled rows are reset too.
            if (AppData.selectedItems.contains(item.packageName)) {
                holder.appsSwitch?.setChecked(true)
            } else holder.appsSwitch?.setChecked(false)
        }
    }

    fun setOnItemClickListener(onItemClickListener: BaseViewHolder.OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        // A null apps list shows no rows.
        return apps?.size ?: 0
    }

    override fun onItemClick(position: Int, view: View) {
        // The position is the holder's adapter position, which matches an index in apps as long as
        // the list hasn't changed since the last notify.
        itemClickListener?.onItemClick(position, view)
    }


}
