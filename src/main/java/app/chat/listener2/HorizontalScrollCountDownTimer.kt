/*
 * Countdown timer that drives a HorizontalScrollView across a TextView held in a shared Ref;
 * onFinish sets that Ref to null.
 */
package app.chat.listener2

import android.os.CountDownTimer
import android.widget.HorizontalScrollView
import android.widget.TextView
import kotlin.jvm.internal.Ref

class HorizontalScrollCountDownTimer(
        private val textRef: Ref.ObjectRef<TextView?>,
        private val scrollView: HorizontalScrollView?,
        private val duration: Long,
        millisInFuture: Long,
        countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        textRef.element = null
    }

    // scrolls from the start of the text toward its full width as the countdown runs
    override fun onTick(millisUntilFinished: Long) {
        // With width 400 and duration 2000, 500 ms left gives 400 - 0.25 * 400 = 300. Nothing is
        // scrolled while the Ref is null.
        textRef.element?.width?.let {
            scrollView?.smoothScrollTo(
                    (textRef.element!!.width - millisUntilFinished / (duration + 0.0f) * textRef.element!!.width).toInt(),
                    0)
        }
    }

}
