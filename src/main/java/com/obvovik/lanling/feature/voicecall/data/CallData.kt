package com.obvovik.lanling.feature.voicecall.data

import android.util.Log
import app.av.engine.RtcEngineHolder
import app.base.user.UserData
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
}
