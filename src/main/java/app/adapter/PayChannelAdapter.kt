/*
 * Shows a list of payment channels in a RecyclerView, one row per ChannelModel with its name and
 * an icon chosen by substring tests on its channel string. The owner sets channels and may
 * register a click listener. The adapter then installs itself on each bound holder, so a tap goes
 * from the holder through onItemClick to that registered listener with the row's position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.base.BaseViewHolder
import app.security.PayChannels
import com.cydanex.ssrclient.mvp.model.ChannelModel
import com.cydanex.ssrclient.ui.adapter.PayChannelViewHolder
import thor.vpn.free.secure.proxy.R

class PayChannelAdapter<holder: PayChannelViewHolder, data: ChannelModel>() : RecyclerView.Adapter<PayChannelViewHolder>(), BaseViewHolder.OnItemClickListener {
    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder is not called until channels is set and
        // the adapter is notified.
        return channels?.size ?: 0
    }

    private var itemClickListener: BaseViewHolder.OnItemClickListener? = null
    var channels: ArrayList<ChannelModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PayChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_paychannel, parent, false)
        return PayChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: PayChannelViewHolder, i: Int) {
        // Holders are wired only if a listener was registered before binding, so a listener set
        // later is reached only from rows bound after that.
        if (itemClickListener != null) {
            holder.setOnItemClickListener(this)

        }
        // The row count comes from this same list, so replacing or resizing channels needs a
        // notify call before the next bind.
        val item = channels?.get(i)
        if (item != null) {
            holder.payName?.text = item.name
            val channel = item.channel
            // Pick the icon matching the payment channel
            if (channel != null && channel.contains(PayChannels.Companion.alipayChannel(), false)) {
                holder.payIcon?.setImageResource(R.mipmap.alipay)
            } else if (channel != null && channel.contains(PayChannels.Companion.wepayChannel(), false)) {
                holder.payIcon?.setImageResource(R.mipmap.wepay)
            } else if (channel != null && channel.contains(PayChannels.Companion.mugglepayChannel(), false)) {
                holder.payIcon?.setImageResource(R.mipmap.mugglepay)
            } else if (channel != null && channel.contains(PayChannels.Companion.easyPayChannel(), false)) {
                holder.payIcon?.setImageResource(R.mipmap.easy_pay)
            } else if (channel != null && channel.contains(PayChannels.Companion.zypayChannel(), false)) {
                holder.payIcon?.setImageResource(R.mipmap.zypay)
            } else {
                // Reached for a null channel, or for one that contains none of the identifiers
                // above.
                holder.payIcon?.setImageResource(R.drawable.ic_browser)
            }
        }

    }

    fun setOnItemClickListener(onItemClickListener: BaseViewHolder.OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    override fun onItemClick(position: Int, view: View) {
        itemClickListener?.onItemClick(position, view)
    }


}
