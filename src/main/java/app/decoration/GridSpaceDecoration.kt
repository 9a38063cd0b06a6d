/*
 * Gives every grid cell the same left and right offset and a bottom offset, each taken from the
 * constructor value passed through a_2.f and cut to an Int.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.uc.webview.export.internal.utility.a_2

/** Keeps horizontalDp beside and verticalDp below each cell of a grid. */
class GridSpaceDecoration(private val horizontalDp: Int, private val verticalDp: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val horizontal = a_2.f(horizontalDp).toInt()
        // Top stays 0, so rows are kept apart only by each cell's bottom offset, and two
        // side-by-side cells end up two horizontal offsets apart.
        outRect.set(horizontal, 0, horizontal, a_2.f(verticalDp).toInt())
    }
}
