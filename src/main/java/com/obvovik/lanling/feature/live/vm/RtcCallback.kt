package com.obvovik.lanling.feature.live.vm

import d.a.a.rtc.RtcCallbackAdapter

/** The anchor's RTC reports: a joined channel starts the room's stream push, a left one ends the join. */
class RtcCallback(private val provider: RtcCallbackProvider) : RtcCallbackAdapter() {
    override fun onStatus(code: Int) {
    }

    override fun onJoinChannel(result: Int, channelId: Long, elapsed: Long) {
        provider.model.isJoined = result == 0
        provider.model.joinResult.value = result == 0
        if (result == 0) {
            provider.model.startPushStream()
        }
    }

    override fun onLeaveChannel(result: Int) {
        provider.model.isJoined = false
    }
}
