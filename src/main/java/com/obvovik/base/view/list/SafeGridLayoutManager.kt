package com.obvovik.base.view.list

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid that survives its items changing under a layout pass: RecyclerView's inconsistency
 * (IndexOutOfBoundsException) is logged and the next pass lays the list out again.
 */
class SafeGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.w("SafeGridLayoutManager", "inconsistent items", e)
        }
    }
}
