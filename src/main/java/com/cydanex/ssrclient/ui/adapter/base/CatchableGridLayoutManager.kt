/*
 * Grid layout manager that catches any IndexOutOfBoundsException thrown while laying out children.
 * It logs the exception under its class name and returns, so the exception does not reach the
 * RecyclerView. Only the four-argument attribute constructor is offered.
 */
package com.cydanex.ssrclient.ui.adapter.base

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CatchableGridLayoutManager : GridLayoutManager {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e(CatchableGridLayoutManager::class.java.name, "meet a IndexOutOfBoundsException in RecyclerView")
        }
    }
}
