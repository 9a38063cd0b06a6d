package app.videocall.status

import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lib_av.datamodel.CallParams
import core.callback.RequestCallback

/** Run once the callee is online: asks for the video call's parameters and hands them to callback. */
class OnlineStatusRunnable(val uid: String, val callback: RequestCallback<CallParams>, val from: String?) : Runnable {
    override fun run() = CallData.getVideoCallParams(uid, from, callback)
}
