/*
 * Extends Android's CountDownTimer so that a horizontal scroll view moves across a text's width as
 * the time runs out; onFinish does nothing.
 */
package app.family.ui

import android.os.CountDownTimer
import android.widget.HorizontalScrollView
import android.widget.TextView

class ScrollingCountDownTimer(private val textView: TextView?,
                              private val scrollView: HorizontalScrollView?,
                              private val duration: Long,
                              millis: Long,
                              interval: Long) : CountDownTimer(millis, interval) {
    override fun onFinish() {
    }

    // Scrolls across the text's width in step with the time that has passed.
    override fun onTick(millisUntilFinished: Long) {
        textView?.width ?: return
        // With width 400 and duration 10000, 2500 ms left gives 400 - 0.25*400 = 300; adding 0f
        // makes the division floating-point.
        scrollView?.smoothScrollTo((textView.width - ((millisUntilFinished / (duration + 0f)) * textView.width)).toInt(), 0)
    }
}
