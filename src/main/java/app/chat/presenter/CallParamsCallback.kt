/*
 * Adapts a ResultCallback so that a call-parameter result either opens the video call page or
 * becomes an a_2 event that carries a reason.
 */
package app.chat.presenter

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import app.chat.model.ChatSession
import core.callback.ResultCallback

/**
 * 获取视频通话参数：成功时打开视频通话页面，失败时上报事件
 */
class CallParamsCallback(private val presenter: ChatPresenter2, private val chatSession: ChatSession) : ResultCallback {
    /**
     * A null exception message is sent as an empty reason, so the reason attribute is always set.
     */
    override fun onError(e: Throwable) {
        val message = e.message
        val event = a_2.h("video_call_get_call_param_request_failure")
        a_2.a(event, "reason", message ?: "")
        a_2.a(event) }

    override fun onSuccess(result: Any) {
        // The result must be a CallParams or the cast throws. chatSession.fromType is passed on
        // unchanged.
        Router.getInstance().startVideoCallPage(presenter.activity, result as CallParams, chatSession.fromType, true) }
}
