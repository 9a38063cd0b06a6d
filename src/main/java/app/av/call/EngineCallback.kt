package app.av.call

import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtm.RtmClientListener

/** Who RtcEngineManager's forwarders hand the RTC and RTM events to. */
interface EngineCallback {
    val rtcHandler: IRtcEngineEventHandler?
    val rtmClientListener: RtmClientListener?
}
