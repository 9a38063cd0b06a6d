/*
 * Turns a voice-call parameter response into CallParams. Invalid parameters record a
 * voice_call_get_call_param_request_failure event. Otherwise the voice call page opens on the top
 * activity, and nothing happens when there is no top activity.
 */
package app.conversation.dialog

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Consumer

object VoiceCallConsumer : Consumer<JsonData> {
    override fun accept(jsonData: JsonData) {
        val data = CallParams.fromJson(jsonData)
        if (data.isInvalid()) {
            a_2.a(a_2.h("voice_call_get_call_param_request_failure"))
        } else {
            App.getInstance().topActivity?.let {
                Router.getInstance().startVoiceCallPage(it, data, "main_conversation_call_list", true)
            }
        }

    }


}
