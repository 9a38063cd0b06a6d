package app.chat.call

import com.obvovik.lib_av.datamodel.CallParams
import com.obvovik.lanling.feature.voicecall.data.CallData
import core.callback.RequestCallback
import base.common.util.net.callback.ResultCallback

/**
 * The records of one-to-one calls: each ended call leaves one, with its peer, how it ended and
 * its talk time in seconds (0 unless it connected), newest last.
 */
object CallRecordManager {
    class CallRecord(val uid: String, val state: String, val duration: Int, val from: String, val channelId: String?)

    val records: MutableList<CallRecord> = mutableListOf()

    fun recordFinishedCall(uid: String, duration: Int, from: String, params: CallParams?) {
        records.add(CallRecord(uid, "finished", duration, from, params?.channelId))
    }

    /** This side called and gave up before the peer answered. */
    fun recordCallerCancelled(uid: String, from: String, params: CallParams?) {
        records.add(CallRecord(uid, "cancelled", 0, from, params?.channelId))
    }

    /** The peer called and this side did not answer. */
    fun recordCalleeMissed(uid: String, from: String, params: CallParams?) {
        records.add(CallRecord(uid, "missed", 0, from, params?.channelId))
    }

    @JvmStatic
    fun getInstance() = this

    /** A video greeting's call to uid: the server gives the call's parameters anew (the recommendation's params are not reused). */
    fun requestCallParams(uid: String, params: CallParams, callback: RequestCallback<CallParams>) =
        CallData.getVideoCallParams(uid, "videoCallSollatix", callback)

    /** A video-call trial invitation's call to uid: the server gives its parameters, in the invitation's scenario. */
    fun getCallParams(uid: String, params: CallParams, callback: ResultCallback<CallParams>) =
        CallData.getVideoCallParams(uid, params.getPayloadStringParams("scenario"), object : RequestCallback<CallParams> {
            override fun onSuccess(result: CallParams) = callback.onSuccess(result)
            override fun onError(error: Throwable) = callback.onError(error)
        })
}
