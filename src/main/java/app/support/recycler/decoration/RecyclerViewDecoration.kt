package app.support.recycler.decoration

import androidx.recyclerview.widget.RecyclerView
import util.GridUtils

object RecyclerViewDecoration {

    /** Lays recyclerView out as a grid of spanCount columns with the given gaps (dp) between cells. */
    @JvmStatic
    fun addGridSpacing(spanCount: Int, horizontalSpacing: Int, verticalSpacing: Int, includeEdge: Boolean, recyclerView: RecyclerView) =
        GridUtils.configureGrid(spanCount, horizontalSpacing, verticalSpacing, includeEdge, recyclerView)
}
