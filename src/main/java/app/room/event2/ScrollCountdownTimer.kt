/*
 * CountDownTimer that turns the remaining time into a horizontal scroll offset across the text's
 * width.
 */
package app.room.event2

import android.os.CountDownTimer
import android.widget.HorizontalScrollView
import android.widget.TextView

/**
 * Scrolls [scrollView] across the width of [textView] as the countdown runs.
 */
class ScrollCountdownTimer(
  private val textView: TextView?,
  private val scrollView: HorizontalScrollView?,
  private val totalDuration: Long,
  millisInFuture: Long,
  countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
  override fun onTick(millisUntilFinished: Long) {
    // Without the text view there is no width to scroll by, so the tick is skipped. A null
    // scrollView also makes the tick do nothing.
    if (textView == null) return
    // The offset is the elapsed fraction of totalDuration times the text width. For example, width
    // 1000, total 10000 ms and 7500 ms left give 1000 - 1000*0.75 = 250.
    scrollView?.smoothScrollTo(
      (textView.width - textView.width * (millisUntilFinished.toFloat() / totalDuration)).toInt(), 0
    )
  }

  override fun onFinish() {
  }
}
