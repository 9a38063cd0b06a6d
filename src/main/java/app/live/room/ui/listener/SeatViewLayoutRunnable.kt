/*
 * Rewrites the layout params of the anchor seat and the two audience seats so that their sizes and
 * margins scale with the screen width.
 */
package app.live.room.ui.listener

import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.LiveRoomBinding
import com.obvovik.lanling.util.extension.screenWidth

class SeatViewLayoutRunnable(private val binding: LiveRoomBinding) : Runnable {
    override fun run() {
        // Sizes are given for a 720px-wide screen and scaled to the real width
        val ratio = screenWidth().toFloat() / 720
        // On a 1080px screen the ratio is 1.5, so the anchor seat is 432px square and each
        // audience seat is 492px square.
        val s = (288 * ratio).toInt()
        (binding.seatViewAnchor.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = s
            height = s
        }
        val aS = (328 * ratio).toInt()
        (binding.seatViewAudienceLeft.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = aS
            height = aS
            // Only the left seat gets a top margin; each margin is truncated to whole pixels, for
            // example 24*1.5 = 36.
            leftMargin = (24 * ratio).toInt()
            topMargin = (16 * ratio).toInt()
        }
        (binding.seatViewAudienceRight.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = aS
            height = aS
            // The right seat mirrors the left seat's side margin but gets no top margin.
            rightMargin = (24 * ratio).toInt()
        }
    }
}
