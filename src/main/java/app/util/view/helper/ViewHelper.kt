package app.util.view.helper

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.base.app.App
import util.GridUtils

object ViewHelper {

    /** Lays recyclerView out as a grid of spanCount columns with the given gaps (dp) between cells. */
    @JvmStatic
    fun applyGridSpacing(spanCount: Int, horizontalSpacing: Int, verticalSpacing: Int, includeEdge: Boolean, recyclerView: RecyclerView) =
        GridUtils.configureGrid(spanCount, horizontalSpacing, verticalSpacing, includeEdge, recyclerView)

    /** The activity on top (the caller names where it is looked up), or null when none. */
    @JvmStatic
    fun findTopActivity(name: String): Activity? = App.getInstance().topActivity
}
