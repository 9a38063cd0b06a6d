package util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.ui.util.screen.DensityUtil

/**
 * Lays a list out as a grid of spanCount columns with the given gaps (dp) between cells, and
 * around the grid too when includeEdge is set.
 */
object GridUtils {

    @JvmStatic
    fun configureGrid(spanCount: Int, horizontalSpacing: Int, verticalSpacing: Int, includeEdge: Boolean, recyclerView: RecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, spanCount)
        val h = DensityUtil.dp2px(horizontalSpacing.toFloat())
        val v = DensityUtil.dp2px(verticalSpacing.toFloat())
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                if (position < 0) return
                val column = position % spanCount
                if (includeEdge) {
                    outRect.left = h - column * h / spanCount
                    outRect.right = (column + 1) * h / spanCount
                    if (position < spanCount) outRect.top = v
                    outRect.bottom = v
                } else {
                    outRect.left = column * h / spanCount
                    outRect.right = h - (column + 1) * h / spanCount
                    if (position >= spanCount) outRect.top = v
                }
            }
        })
    }

    /** The same grid, under the name the gift lists call it by. */
    @JvmStatic
    fun setupGrid(spanCount: Int, horizontalSpacing: Int, verticalSpacing: Int, includeEdge: Boolean, recyclerView: RecyclerView) =
        configureGrid(spanCount, horizontalSpacing, verticalSpacing, includeEdge, recyclerView)
}
