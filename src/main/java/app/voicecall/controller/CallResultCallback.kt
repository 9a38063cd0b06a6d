/*
 * Handles the result of starting a call. Success passes a_2.h("voice_call_success") to a_2.a.
 * Failure builds "voice_call_failure" with reason "sdk_error" and from, defaulting to "default",
 * then finishes the call.
 */
package app.voicecall.controller

import com.uc.webview.export.internal.utility.a_2
import e1.a.a.a.k.b

class CallResultCallback(private val host: VoiceCallViewController) : b<Boolean> {

    override fun onSuccess(result: Boolean) {
        a_2.a(a_2.h("voice_call_success"))
    }

    override fun onError(e: Throwable) {
        val from = host.from
        val event = a_2.h("voice_call_failure")
        a_2.a(event, "reason", "sdk_error")
        a_2.a(event, "from", from ?: "default")
        a_2.a(event)
        host.finishCall()
    }
}
