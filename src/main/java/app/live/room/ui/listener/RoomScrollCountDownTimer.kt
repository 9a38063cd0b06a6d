/*
 * Moves a horizontal scroll view forward as a countdown runs, mapping elapsed time onto the text
 * view's width.
 */
package app.live.room.ui.listener

import android.os.CountDownTimer
import android.widget.HorizontalScrollView
import android.widget.TextView

class RoomScrollCountDownTimer(private val timeView: TextView?,
                               private val scrollView: HorizontalScrollView?,
                               private val totalDuration: Long,
                               millisInFuture: Long,
                               countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Does nothing, so the view keeps the last tick's offset, which can stop short of the full
     * width.
     */
    override fun onFinish() {
    }

    override fun onTick(millisUntilFinished: Long) {
        // Returns only when timeView is null, since width is never null.
        if (timeView?.width == null) return
        if (scrollView != null) {
            // Elapsed fraction times width; for width 400, totalDuration 8000 and 2000 ms left:
            // 400 - 0.25*400 = 300.
            val computeProgress =
                (timeView.width - (millisUntilFinished / (totalDuration + 0.0F) * timeView.width)).toInt()
            scrollView.smoothScrollTo(computeProgress, 0)
        }
    }
}
