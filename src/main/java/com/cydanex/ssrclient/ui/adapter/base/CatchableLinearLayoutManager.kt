/*
 * Linear layout manager that catches any IndexOutOfBoundsException during child layout, logs it
 * and returns without rethrowing; other exceptions still propagate. The Context-only constructor
 * gives the default vertical, non-reversed layout, and the four-argument one reads its settings
 * from XML attributes.
 */
package com.cydanex.ssrclient.ui.adapter.base

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CatchableLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e(CatchableLinearLayoutManager::class.java.name, "meet a IndexOutOfBoundsException in RecyclerView")
        }
    }
}
