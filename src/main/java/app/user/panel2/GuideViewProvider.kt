package app.user.panel2

import com.obvovik.lanling.widget.guideview.GuideBuilder

/** A guide's hint that also says where it sits: its offsets, its side of the target and its fit. */
interface GuideViewProvider : GuideBuilder.Component {
    fun getXOffset(): Int
    fun getYOffset(): Int
    fun getAnchor(): Int
    fun getFitPosition(): Int

    companion object {
        /** Above the target. */
        const val ANCHOR_TOP = 2
        /** Its end on the target's end. */
        const val FIT_END = 32
    }
}
