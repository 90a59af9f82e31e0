/*
 * A generic base for RecyclerView adapters over a list of items, leaving the row layout and holder
 * construction to subclasses. onCreateViewHolder inflates the layout from getLayoutId and passes
 * the view to createViewHolder. When a subclass's onBindViewHolder calls bindListeners, holders
 * report clicks and long clicks to this adapter, which forwards them to the listeners the owner
 * registered.
 */
package app.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment

abstract class BaseRecyclerAdapter<VH : BaseViewHolder, D>(context: Context, fragment: BaseFragment<*>) : RecyclerView.Adapter<VH>()
        , BaseViewHolder.OnItemClickListener
        , BaseViewHolder.OnItemLongClickListener {
    private var itemClickListener: BaseViewHolder.OnItemClickListener? = null
    private var itemLongClickListener: BaseViewHolder.OnItemLongClickListener? = null
    var items : ArrayList<D>? = null

    abstract fun getLayoutId(position: Int): Int
    abstract  fun createViewHolder(view: View, position: Int): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // getLayoutId and createViewHolder receive the view type, which is 0 for every row unless
        // a subclass overrides getItemViewType.
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        return createViewHolder(view, viewType)
    }

    // Attaches the adapter's click listeners to the holder, if any are set
    open fun bindListeners(holder: VH, position: Int) {
        if (itemClickListener != null) {
            holder.setOnItemClickListener(this)
        }
        if (itemLongClickListener != null) {
            holder.setOnItemLongClickListener(this)
        }
    }

    fun setOnItemClickListener(onItemClickListener: BaseViewHolder.OnItemClickListener) {
        this.itemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: BaseViewHolder.OnItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener
    }

    override fun getItemCount(): Int {
        // A null items list yields zero rows.
        return items?.size ?: 0
    }

    override fun onItemClick(position: Int, view: View) {
        // Only holders given this adapter by bindListeners call in here, and bindListeners does
        // that only when the matching listener is set. The setters accept no null, so the listener
        // is non-null here, and the same holds for long clicks below.
        itemClickListener!!.onItemClick(position, view)
    }

    override fun onItemLongClick(position: Int, view: View): Boolean {
        return itemLongClickListener!!.onItemLongClick(position, view)
    }

}
