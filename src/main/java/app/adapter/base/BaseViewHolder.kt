/*
 * A base row holder that binds its annotated views with ButterKnife when it is built, and turns
 * view clicks and long clicks into position-based callbacks. Setting a listener also registers the
 * holder on its itemView, so the row handles clicks only after an adapter installs a listener.
 */
package app.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
        , View.OnClickListener
        , View.OnLongClickListener {
    private var clickListener: OnItemClickListener? = null
    private var longClickListener: OnItemLongClickListener? = null

    init {
        ButterKnife.bind(this, itemView)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.clickListener = onItemClickListener
        // Until this runs, the itemView has no click listener from this holder.
        itemView.setOnClickListener(this)
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        this.longClickListener = onItemLongClickListener
        itemView.setOnLongClickListener(this)
    }

    override fun onClick(v: View) {
        // During removal, or before layout, the adapter position is NO_POSITION, and such clicks
        // are dropped instead of passing -1.
        if (clickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            clickListener!!.onItemClick(adapterPosition, v)
        }
    }

    override fun onLongClick(v: View): Boolean {
        return if (longClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
            longClickListener!!.onItemLongClick(adapterPosition, v)
        } else false
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    interface OnItemLongClickListener {

        fun onItemLongClick(position: Int, view: View): Boolean
    }
}
