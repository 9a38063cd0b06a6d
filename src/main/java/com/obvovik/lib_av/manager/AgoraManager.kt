package com.obvovik.lib_av.manager

import app.av.engine.RtcEngineManager
import com.obvovik.base.AppConfig
import com.uc.webview.export.internal.utility.a_2
import io.agora.rtc.RtcEngine
import io.agora.rtm.RtmClient

/** Creates the Agora clients of the call engine, each with the manager's forwarder as listener. */
object AgoraManager {
    class RtmClientProvider(val manager: RtcEngineManager) {
        fun get(): RtmClient? = RtmClient.createInstance(a_2.c(), AppConfig.agoraAppId(), manager.rtmListener)
    }

    fun createRtcEngine(manager: RtcEngineManager): RtcEngine =
        RtcEngine.create(a_2.c(), AppConfig.agoraAppId(), manager.rtcListener)
}
