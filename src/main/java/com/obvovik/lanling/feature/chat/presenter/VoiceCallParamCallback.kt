package com.obvovik.lanling.feature.chat.presenter

import app.chat.model.ChatSession
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.functions.Consumer
import `in`.srain.cube.request.JsonData

/**
 * The chat's voice call parameters: valid ones start the voice call page as the caller (from the
 * chat's id, as the video call does); invalid ones start nothing and are logged.
 */
class VoiceCallParamCallback(private val presenter: ChatPresenter, private val session: ChatSession) : Consumer<JsonData> {

    override fun accept(result: JsonData) {
        val callParams = CallParams.fromJson(result)
        if (callParams.isInvalid) {
            a_2.a(a_2.h("voice_call_get_call_param_request_failure"))
        } else {
            Router.getInstance().startVoiceCallPage(presenter.activity, callParams, session.chatId, true)
        }
    }
}
