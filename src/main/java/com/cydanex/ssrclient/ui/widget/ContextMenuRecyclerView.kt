/*
 * RecyclerView that records the long-pressed child's adapter position and item id before the
 * default context menu handling runs, and hands that record out through getContextMenuInfo for
 * menu code to read.
 */
package com.cydanex.ssrclient.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextMenu
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ContextMenuRecyclerView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet) {

    inner class ContextMenuItemInfo(val itemId: Long, val position: Int) : ContextMenu.ContextMenuInfo

    private var contextMenuInfo: ContextMenuItemInfo? = null

    override fun getContextMenuInfo(): ContextMenu.ContextMenuInfo? {
        return contextMenuInfo
    }

    /**
     * When a view in the adapter is long pressed, this method is called.
     */
    override fun showContextMenuForChild(originalView: View): Boolean {
        // A view with no layout position gives -1, so no menu is shown and the earlier info is
        // kept.
        val longPressPosition = getChildLayoutPosition(originalView)
        if (longPressPosition >= 0) {
            // getItemId gives a real id only if the adapter overrides it.
            val longPressId = adapter!!.getItemId(longPressPosition)
            contextMenuInfo = ContextMenuItemInfo(longPressId, longPressPosition)
            return super.showContextMenuForChild(originalView)
        }
        return false
    }
}
