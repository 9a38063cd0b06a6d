/*
 * Sizes the three seat views from the screen width. The anchor seat and both audience seats are
 * square, with the audience seats larger. The left audience seat gets left and top margins, and
 * the right seat's right margin mirrors the left one.
 */
package app.live.room.click

import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.LiveRoomBinding
import com.obvovik.lanling.util.extension.screenWidth

class SeatViewLayoutRunnable(
    private val binding: LiveRoomBinding
): Runnable {

    override fun run() {
        // sizes are scaled relative to a 720-px wide layout
        val sRatio = screenWidth().toFloat() / 720
        // At 1080 px the ratio is 1.5, so the anchor is 432 and the audience seats 492. The left
        // margin is 36 and the top 24.
        val sw = (288 * sRatio).toInt()
        (binding.seatViewAnchor.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = sw
            height = sw
        }
        val aw = (328 * sRatio).toInt()
        val lp1 = (binding.seatViewAudienceLeft.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = aw
            height = aw
            leftMargin = (24 * sRatio).toInt()
            topMargin = (16 * sRatio).toInt()
        }
        (binding.seatViewAudienceRight.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = aw
            height = aw
            // This reuses the computed left margin, so both sides stay symmetric without
            // recomputing.
            rightMargin = lp1.leftMargin
        }

    }
}
