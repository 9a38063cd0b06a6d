/*
 * Reacts to face detection results from the call session client and runs the smile prompt at most
 * once per presenter. The work is posted to the UI thread, where the guard and the
 * faceDetectSkipped flag are read and written. On the first qualifying result it logs an analytics
 * event, switches the layout from image to countdown, starts a four-tick timer whose ticks go to
 * FaceDetectCountDownConsumer and whose completion goes to FaceDetectHideAction, and reports the
 * detection to the server with the other user's uid and the channel id.
 */
package app.videocall.controller

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import core.task.TaskExecutor
import lib.av.CallSessionClient
import java.util.concurrent.TimeUnit

class FaceDetectListener(val presenter: VideoCallViewController): CallSessionClient.FaceDetectCallback {
    override fun onFaceDetect(faces: Int, state: Int) {
        // Only this value of faces is handled; all others are ignored.
        if (faces == 1024) {
            TaskExecutor.runOnUiThread(Runnable {
                // Callers, an already-handled detection, and state values below 1 all return
                // without changes.
                if (presenter.isCaller || presenter.faceDetectSkipped || state < 1) {
                    return@Runnable
                }
                a_2.a(a_2.h("video_call_smile_detected_show"))
                // Set before any UI work, so later callbacks hit the guard above and the prompt
                // runs only once.
                presenter.faceDetectSkipped = true

                presenter.mFragmentActivity.findViewById<ImageView>(R.id.face_detect_image).visibility = View.GONE
                presenter.mFragmentActivity.findViewById<TextView>(R.id.face_detect_count_down).visibility = View.VISIBLE
                presenter.mFragmentActivity.findViewById<TextView>(R.id.face_detect_tips).text = "请微笑面对镜头3s钟，给对方留下一个好印象"

                // Disposes any earlier timer before replacing it, so two countdowns never write to
                // the same view.
                presenter.faceDetectTimer?.dispose()
                // Emits 1, 2, 3, 4: the first immediately, then one per second. It completes right
                // after the fourth, about three seconds in, which triggers the hide action.
                presenter.faceDetectTimer = Observable.intervalRange(1, 4, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(FaceDetectCountDownConsumer(presenter),
                            SafeErrorPrinter,
                            FaceDetectHideAction(presenter)
                        )
                // Without callParams, no request is sent, though the UI changes above still
                // happen.
                presenter.callParams?.let { callParams ->
                    val uid = callParams.fromUser.uid
                    val channelId = callParams.channelId
                    val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.VIDEO_CALL_SMILE_DETECTED)
                    requestData.addPostData("otherUid", uid)
                    requestData.addPostData("channelId", channelId)
                    // Enqueued asynchronously; no result is read here.
                    request.enqueue()
                }
            })
        }
    }
}
