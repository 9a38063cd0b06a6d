/*
 * Turns the JSON reply of a voice-call parameter request into CallParams. It then either opens the
 * voice call page or, when the parameters are invalid, records a failure event through a_2.
 */
package app.chat.presenter

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import app.chat.model.ChatSession
import core.callback.DataConsumer
import `in`.srain.cube.request.JsonData

class VoiceCallParamsConsumer(private val presenter: ChatPresenter2, private val chatSession: ChatSession) : DataConsumer {
    override fun accept(jsonData: Any) {
        // The input must be a JsonData or the cast throws.
        val callParams = CallParams.fromJson(jsonData as JsonData)
        if (callParams.isInvalid) { a_2.a(a_2.h("voice_call_get_call_param_request_failure")) }
        else { Router.getInstance().startVoiceCallPage(presenter.activity, callParams, chatSession.fromType, true) } }
}
