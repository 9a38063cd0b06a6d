/*
 * Turns the raw JSON answer into CallParams itself. It then opens the voice call page through
 * Router with the presenter's activity, the session's chat id and true, or takes the failure
 * branch when the parameters are invalid.
 */
package app.core.ui.feature.family.presenter

import app.chat.model.ChatSession
import app.chat.presenter.ChatPresenter2
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.functions.Consumer
import `in`.srain.cube.request.JsonData

/** The voice call's parameters: valid ones open the call page, others are only logged. */
class VoiceCallCallback(private val presenter: ChatPresenter2, private val session: ChatSession) : Consumer<JsonData> {
    override fun accept(result: JsonData) {
        val callParams = CallParams.fromJson(result)
        if (callParams.isInvalid) {
            // Unlike the video call's failure branch, no reason is attached here.
            a_2.a(a_2.h("voice_call_get_call_param_request_failure"))
        } else {
            Router.getInstance().startVoiceCallPage(presenter.activity, callParams, session.chatId, true)
        }
    }
}
