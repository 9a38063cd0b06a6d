/*
 * Handles bus events for QuickSollatixLaunchDialog on the main thread. A single recommend event
 * whose user is not nobody and whose call parameters are valid is tracked. It then leads to a
 * call-parameter request whose callback opens the video call page. Otherwise a toast is shown and
 * the failure is tracked. Auto-click events click the dialog's checkRule view, and dismiss events
 * close the dialog after a delay.
 */
package app.sollatix

import android.widget.FrameLayout
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.sollatix.QuickSollatixSingleLaunchAutoClickEvent
import com.obvovik.lanling.event.sollatix.QuickSollatixSingleLaunchDismissClickEvent
import com.obvovik.lanling.event.sollatix.QuickSollatixSingleRecommendEvent
import com.obvovik.lanling.feature.sollatix.fragment.QuickSollatixLaunchDialog
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import core.callback.RequestCallback
import common.thread.DownloadControl
import base.toast.ToastManager
import app.request.RequestBuilder
import app.chat.call.CallRecordManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuickSollatixLaunchEventHandler(private val dialog: QuickSollatixLaunchDialog): SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixSingleRecommendEvent) {
        // Both checks must pass; either a nobody user or invalid call parameters takes the toast
        // branch.
        if (!event.user.isNobody && !event.callParams.isInvalid) {

            RequestBuilder.track("success",
                    "result", "video_greeting_start_click",
                    "result","success")

            CallRecordManager.getInstance().requestCallParams(event.user.uid,event.callParams, QuickSollatixCallParamsCallback())
        } else {

            ToastManager.getInstance().show("当前搭讪排队中，请稍后再试～", true)

            val track = a_2.h("video_greeting_start_click")
            a_2.a(track, "result", "no_boy")
            a_2.a(track)
        }
    }

    class QuickSollatixCallParamsCallback : RequestCallback<CallParams> {
        override fun onError(throwable: Throwable) {
            val msg = throwable.message
            val event = a_2.h("video_call_get_call_param_request_failure")
            // A null message is recorded as an empty reason.
            a_2.a(event, "reason", msg ?: "")
            a_2.a(event)
        }

        override fun onSuccess(callParams: CallParams) {
            Router.getInstance().startVideoCallPage(RequestBuilder.obtainContext("App.getInstance()"),
                    callParams,
                    "videoCallSollatix",
                    true)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixSingleLaunchAutoClickEvent) {
        // requireView throws if the dialog has no view when this event arrives.
        dialog.requireView().findViewById<FrameLayout>(R.id.checkRule).performClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixSingleLaunchDismissClickEvent) {
        // Dismissal is posted 500 ms later on DownloadControl's handler rather than done at once.
        DownloadControl.handler.postDelayed({
            dialog.dismissSafely()
        }, 500)
    }
}
