/*
 * Rotates the face detect tip text through presenter.beautyTips by tick modulo list size. For
 * example, with 3 tips, tick 4 picks index 1. The list must be non-empty, because a zero modulus
 * throws ArithmeticException, and t!! throws on a null tick.
 */
package app.videocall.controller

import android.widget.TextView
import com.obvovik.lanling.R
import io.reactivex.functions.Consumer

class FaceDetectTipConsumer(val presenter: VideoCallViewController) : Consumer<Long> {
    override fun accept(t: Long?) {
        val index = t!! % presenter.beautyTips.size
        presenter.mFragmentActivity.findViewById<TextView>(R.id.face_detect_tips).text = presenter.beautyTips[index.toInt()]
    }
}
