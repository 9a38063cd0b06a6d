/*
 * Writes 4 minus the tick as seconds; with the ticks 1 to 4 from FaceDetectListener it shows "3s",
 * "2s", "1s", "0s", and it skips silently if the view is absent.
 */
package app.videocall.controller

import android.widget.TextView
import com.obvovik.lanling.R
import io.reactivex.functions.Consumer

class FaceDetectCountDownConsumer(val presenter: VideoCallViewController) : Consumer<Long> {
    override fun accept(t: Long) {
        presenter.mFragmentActivity.findViewById<TextView>(R.id.face_detect_count_down)?.let {
            it.text = String.format("%ss", 4 - t)
        }
    }

}
