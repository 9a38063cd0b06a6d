/*
 * Hides the face detect layout; FaceDetectListener uses it as the timer's completion action, so it
 * runs after the last countdown tick.
 */
package app.videocall.controller

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvovik.lanling.R
import io.reactivex.functions.Action

class FaceDetectHideAction(val presenter: VideoCallViewController) : Action {
    override fun run() {
        presenter.mFragmentActivity.findViewById<ConstraintLayout>(R.id.face_detect_layout).visibility = View.GONE
    }
}
