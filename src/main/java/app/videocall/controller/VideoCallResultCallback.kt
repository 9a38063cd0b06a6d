/*
 * Reports the wait time in whole seconds since presenter.startTime as a success or failure
 * analytics event. The failure event also carries reason "sdk_error" and the source, with
 * "default" when fromSource is null. On failure, the call is then finished on the UI thread.
 */
package app.videocall.controller

import com.uc.webview.export.internal.utility.a_2
import lib.async.callback.ResultCallback

class VideoCallResultCallback(val presenter: VideoCallViewController) : ResultCallback {
    override fun onSuccess(result: Any?) {
        // The cast throws if the result is null or not a Boolean.
        result as Boolean

        val endTime = System.currentTimeMillis()
        // Integer division truncates; for example, 2500 ms gives 2 seconds.
        val seconds = (endTime - presenter.startTime) / 1000
        val event = a_2.h("video_call_success")
        a_2.a(event, "wait_time", seconds)
        a_2.a(event)
    }

    override fun onError(t: Throwable) {
        val endTime = System.currentTimeMillis()
        val seconds = (endTime - presenter.startTime) / 1000
        val fromSource = presenter.fromSource ?: "default"
        val event = a_2.h("video_call_failure")
        a_2.a(event, "wait_time", seconds)
        a_2.a(event, "reason", "sdk_error")
        a_2.a(event, "from", fromSource)
        a_2.a(event)
        // runOnUiThread runs at once if already on the UI thread; otherwise it posts.
        presenter.mFragmentActivity.runOnUiThread {
            presenter.finishCall()
        }
    }
}
