/*
 * Recolors the fate top layout and the holder's optional tab title bar as the app bar scrolls. It
 * switches from the expanded color to the collapsed color once the scrolled distance reaches the
 * top layout's top edge.
 */
package app.fate.main

import android.view.View

import com.google.android.material.appbar.AppBarLayout
import com.obvovik.lanling.R

class FateAppBarOffsetListener(private val holder: MainFateWrapperController,
    private val expandedColor: Int, private val collapsedColor: Int) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // AppBarLayout reports 0 when fully expanded and negative values when scrolled up, so
        // negating gives the scrolled distance in pixels.
        val offset = -verticalOffset
        // With the top at 100, an offset of -60 gives 60 and keeps the expanded color, while -120
        // gives 120 and collapses.
        if (offset < holder.fragment.view!!.findViewById<View>(R.id.fate_top_layout).top) {
            holder.fragment.view!!.findViewById<View>(R.id.fate_top_layout).setBackgroundColor(this.expandedColor)

            holder.tabTitleLayout?.setBackgroundColor(expandedColor)

        } else if (offset >= holder.fragment.view!!.findViewById<View>(R.id.fate_top_layout).top) {
            holder.fragment.view!!.findViewById<View>(R.id.fate_top_layout).setBackgroundColor(this.collapsedColor)
            holder.tabTitleLayout?.setBackgroundColor(this.collapsedColor)
        }
    }
}
