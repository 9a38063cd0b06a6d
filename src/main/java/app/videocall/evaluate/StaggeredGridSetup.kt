package app.videocall.evaluate

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import common.ui.util.screen.DensityUtil

/** Lays the list out in spanCount vertical staggered columns, columnGap and rowGap (dp) apart. */
fun RecyclerView.setupDefaultStaggeredGridLayoutManager(spanCount: Int, columnGap: Int, rowGap: Int, reverseLayout: Boolean) {
    layoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL).also { it.reverseLayout = reverseLayout }
    addItemDecoration(GapDecoration(DensityUtil.dpToPx(columnGap) / 2, DensityUtil.dpToPx(rowGap) / 2))
}

/** Half a gap on each side of every item. */
class GapDecoration(private val halfColumnGap: Int, private val halfRowGap: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfColumnGap, halfRowGap, halfColumnGap, halfRowGap)
    }
}
