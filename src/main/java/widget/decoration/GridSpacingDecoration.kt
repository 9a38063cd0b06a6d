package widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import common.ui.util.screen.DensityUtil

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing (dp) between columns,
 * runSpacing (dp) between rows; includeEdge adds the column gap outside the first and last column too.
 */
class GridSpacingDecoration(
    var spanCount: Int,
    private val spacing: Float,
    private val runSpacing: Float,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int, spacing: Int, runSpacing: Int, includeEdge: Boolean) :
        this(spanCount, spacing.toFloat(), runSpacing.toFloat(), includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (spanCount <= 0) return
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        val space = DensityUtil.dpToPx(spacing)
        if (includeEdge) {
            outRect.left = space - column * space / spanCount
            outRect.right = (column + 1) * space / spanCount
        } else {
            outRect.left = column * space / spanCount
            outRect.right = space - (column + 1) * space / spanCount
        }
        if (position >= spanCount) outRect.top = DensityUtil.dpToPx(runSpacing)
    }
}
