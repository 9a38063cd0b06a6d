/*
 * Receives the answer to a video-call parameter request. On success it opens the call page through
 * Router with the presenter's activity, the parameters, the session's chat id and true.
 */
package app.core.ui.feature.family.presenter

import app.chat.model.ChatSession
import app.chat.presenter.ChatPresenter2
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import com.uc.webview.export.internal.utility.a_2
import core.callback.RequestCallback

/** The video call's parameters: the call page opens with them; a failure is only logged. */
class VideoCallCallback(private val presenter: ChatPresenter2, private val session: ChatSession) : RequestCallback<CallParams> {
    override fun onError(error: Throwable) {
        val event = a_2.h("video_call_get_call_param_request_failure")
        // A failure without a message is passed with an empty reason, never null.
        a_2.a(event, "reason", error.message ?: "")
        a_2.a(event)
    }

    override fun onSuccess(callParams: CallParams) {
        Router.getInstance().startVideoCallPage(presenter.activity, callParams, session.chatId, true)
    }
}
