package com.obvovik.lanling.live

import d.a.a.rtc.RtcCallbackAdapter

/**
 * The one callback a live room gives the RTC engine: it hands what the engine reports (joined,
 * another user joined or left, left, a live-stream task's state) on to each callback added.
 */
class MyNERtcCallbackCollection : RtcCallbackAdapter() {
    val callbacks = ArrayList<RtcCallbackAdapter>()

    fun addCallback(callback: RtcCallbackAdapter) {
        callbacks.add(callback)
    }

    override fun onStatus(code: Int) = callbacks.toList().forEach { it.onStatus(code) }

    override fun onJoinChannel(result: Int, channelId: Long, elapsed: Long) =
        callbacks.toList().forEach { it.onJoinChannel(result, channelId, elapsed) }

    override fun onLeaveChannel(result: Int) = callbacks.toList().forEach { it.onLeaveChannel(result) }

    override fun onUserJoined(uid: Long) = callbacks.toList().forEach { it.onUserJoined(uid) }

    override fun onUserLeave(uid: Long, reason: Int) = callbacks.toList().forEach { it.onUserLeave(uid, reason) }

    override fun onLiveStreamState(liveUrl: String?, taskId: String?, state: Int) =
        callbacks.toList().forEach { it.onLiveStreamState(liveUrl, taskId, state) }
}
