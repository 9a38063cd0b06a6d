/*
 * Scrolls a horizontal view in step with a countdown, so that the scroll offset grows from zero
 * toward the text view's width as time runs out.
 */
package app.live.room.ui.listener

import android.os.CountDownTimer
import android.widget.HorizontalScrollView
import android.widget.TextView

class AudienceScrollCountDownTimer(private val timeView: TextView?,
                                   private val scrollView: HorizontalScrollView?,
                                   private val totalDuration: Long,
                                   millisInFuture: Long,
                                   countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
    }

    override fun onTick(millisUntilFinished: Long) {
        // Width is a non-null Int, so this only returns when timeView itself is null.
        if (timeView?.width == null) return
        if (scrollView != null) {
            // Adding 0.0F forces float division; with width 300, totalDuration 10000 and 2500 ms
            // left, the offset is 300 - 0.25*300 = 225.
            val computeProgress =
                (timeView.width - (millisUntilFinished / (totalDuration + 0.0F) * timeView.width)).toInt()
            scrollView.smoothScrollTo(computeProgress, 0)
        }
    }
}
