/*
 * Turns the voice call parameter response into CallParams, opens the voice call page with the
 * shared fromSource and closes the call-out dialog. An invalid result is only reported through a_2
 * and leaves the dialog open.
 */
package app.chat.dialog

import app.chat.dialog.CallOutDialogFragment.Companion.fromSource
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import io.reactivex.functions.Consumer as DataConsumer
import `in`.srain.cube.request.JsonData

class VoiceCallParamCallback(val fragment: CallOutDialogFragment) : DataConsumer<JsonData> {

    override fun accept(result: JsonData) {
        val callParams = CallParams.fromJson(result)
        if (callParams.isInvalid) {
            a_2.a(a_2.h("voice_call_get_call_param_request_failure"))
        } else {

            // Unlike the video callback, the dialog is dismissed only when an activity is attached
            // and the page was opened.
            fragment.activity?.let { host ->
                Router.getInstance().startVoiceCallPage(host, callParams, fromSource, true)

                fragment.dismiss()
            }
        }
    }
}
