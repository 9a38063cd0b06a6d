/*
 * Receives the call-parameter result requested by InvitedAcceptClickListener. On success it opens
 * the video call page from the application context with the returned parameters; on error it opens
 * nothing and hands the exception message, or an empty string when there is none, to a.
 */
package com.obvovik.lanling.feature.videocall.fragment

import com.uc.webview.export.internal.utility.a
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import e1.a.a.a.k.b

class InvitedCallParamsCallback : b<CallParams> {
    override fun onSuccess(callParams: CallParams) {
        Router.instance.startVideoCallPage(App.getInstance().application, callParams, "", true)
    }

    override fun onError(e: Throwable) {
        val event = a.h("video_call_get_call_param_request_failure")
        a.a(event, "reason", e.message ?: "")
        a.a(event)
    }
}
