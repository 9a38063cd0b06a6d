/*
 * Turns a JSON reply into CallParams, then either passes a fixed failure key through a_2 when the
 * params are invalid, or opens the voice call page.
 */
package app.chat.intent

import app.chat.model.ChatSession
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData
import kit.core.function.ValueCallback

class CallParamsHandler(
    val presenter: ChatPresenter,
    val messageStore: ChatSession
) : ValueCallback<JsonData> {
    override fun accept(d: JsonData) {
        val param = CallParams.fromJson(d)
        if (param.isInvalid()) {
            a_2.a(a_2.h("voice_call_get_call_param_request_failure"))
        } else {
            // The activity comes from the presenter and callFrom from the session, so both must be
            // ready before a reply arrives.
            Router.getInstance().startVoiceCallPage(presenter.activity, param, messageStore.callFrom, true)
        }
    }
}
