package com.obvovik.lanling.feature.voicecall.data

import android.util.Log
import app.av.engine.RtcEngineHolder
import app.base.user.UserData
import app.font.ApiUrls
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import app.base.request.EventRequestBuilder
import com.obvovik.lib_av.datamodel.CallParams
import core.callback.RequestCallback
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler
import io.reactivex.functions.Consumer
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/** The one-to-one calls' data. */
object CallData {
    /**
     * Logs the signed-in user into the call signalling (RTM) under their uid, so that calls can
     * reach them. AppInitializer runs it once the engine's camera is set up; nobody signed in, no
     * login.
     */
    @JvmField
    var loginRunnable: Runnable? = Runnable {
        val uid = UserData.instance.uid
        if (uid.isNullOrEmpty()) return@Runnable
        RtcEngineHolder.engineManager.rtmClient.login(null, uid, object : ResultCallback<Void> {
            override fun onSuccess(result: Void?) {
                Log.i("CallData", "rtm login: $uid")
            }

            override fun onFailure(errorInfo: ErrorInfo) {
                Log.w("CallData", "rtm login failed: $errorInfo")
            }
        })
    }

    /** Asks the server for a voice call to uid; consumer gets its parameters (JSON, none on failure). */
    fun getVoiceCallParams(uid: String, consumer: Consumer<JsonData>) =
        requestCallParams(uid, "voiceCall", null, { consumer.accept(it) }, {})

    val instance: CallData get() = this

    /** Tells the server that this side ended the call with uid and why; its order stops charging. */
    fun recordHangUp(uid: String?, reason: String) {
        if (uid == null) return
        val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.URL_HANG_UP)
        request.requestData.addPostData("anotherUid", uid)
        request.requestData.addPostData("typeForLog", reason)
        request.enqueue()
    }

    fun getCallParam(uid: String, consumer: Consumer<JsonData>) = getVoiceCallParams(uid, consumer)

    /** Asks the server for a video call to uid; callback gets its parameters or the failure. */
    fun getVideoCallParams(uid: String, from: String?, callback: RequestCallback<CallParams>) =
        requestCallParams(uid, "videoCall", from, { callback.onSuccess(CallParams.fromJson(it)) }, { callback.onError(it) })

    private fun requestCallParams(uid: String, type: String, from: String?, done: (JsonData) -> Unit, failed: (Throwable) -> Unit) {
        val builder = EventRequestBuilder.create(JsonData::class.java)
        builder.requestData.setRequestUrl(ApiUrls.CALL_PARAMS)
        builder.requestData.addQueryData("toUid", uid)
        builder.requestData.addQueryData("type", type)
        if (from != null) builder.requestData.addQueryData("from", from)
        builder.request.setRequestHandler(object : RequestDefaultHandler<JsonData>() {
            override fun processOriginData(originData: JsonData): JsonData = originData.optJson("data")

            override fun onRequestFinish(data: JsonData) = done(data)

            override fun onRequestFail(failData: FailData?) = failed(RuntimeException("call params request failed: ${failData?.errorType}"))
        })
        builder.request.enqueue()
    }
}
