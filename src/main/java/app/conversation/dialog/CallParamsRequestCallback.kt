/*
 * Receives the result of a video-call parameter request. A failure records a
 * video_call_get_call_param_request_failure event with the throwable's message as "reason", or an
 * empty string when the message is null. A success opens the video call page on App's top
 * activity, with source "main_conversation_call_list".
 */
package app.conversation.dialog

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import core.callback.RequestCallback as Callback

class CallParamsRequestCallback : Callback<CallParams> {


    override fun onError(e: Throwable) {
        val message = e.message
        val event = a_2.h("video_call_get_call_param_request_failure")
        a_2.a(event, "reason", message ?: "")
        a_2.a(event)
    }

    override fun onSuccess(callParams: CallParams) {
        Router.getInstance().startVideoCallPage(App.getInstance().topActivity, callParams, "main_conversation_call_list", true)
    }
}
