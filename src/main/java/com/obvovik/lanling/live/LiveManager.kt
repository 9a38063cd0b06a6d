package com.obvovik.lanling.live

import android.content.Context
import android.graphics.Rect
import com.netease.lava.nertc.sdk.NERtcEx
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamLayout
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamUserTranscoding
import d.a.a.rtc.PushStreamParams
import d.a.a.rtc.RtcCallbackAdapter
import base.toast.ToastManager
import com.uc.webview.export.internal.utility.a_2

/**
 * The live rooms' RTC engine holder: the application gives it its context and the IM app key at
 * start-up; calls on the engine go through runWithRtc, which answers the engine's result code. Its
 * helpers build the live-stream (CDN push) tasks. Callers reach the one instance as instance,
 * instance(), instance.get() or getInstance().
 */
class LiveManager private constructor() {
    @JvmField var context: Context? = null
    @JvmField var appKey: String? = null

    fun get(): LiveManager = this

    operator fun invoke(): LiveManager = this

    /** Hands the engine's reports to callback, after the engine has been given the room's collection. */
    fun addCallback(callback: RtcCallbackAdapter) {
        val room = RTCAnchorLiveRoomImpl.instance
        if (NERtcEx.getInstance().engineCallback == null) NERtcEx.getInstance().init(context, appKey, room.rtcCallback, null)
        room.rtcCallback.addCallback(callback)
    }

    fun removeCallback(callback: RtcCallbackAdapter) {
        RTCAnchorLiveRoomImpl.instance.rtcCallback.callbacks.remove(callback)
    }

    fun release() = NERtcEx.getInstance().release()

    /** Ends this phone's part in the room's channel. */
    fun closeLive() = runWithRtc { leaveChannel() }

    /** The network check: whether the phone is online now, told by a toast. */
    fun detectNetwork() = ToastManager.getInstance().show(if (a_2.e(context ?: a_2.c())) "网络连接正常" else "网络未连接", true)

    /** Runs action on the engine and answers its result code. */
    fun runWithRtc(action: NERtcEx.() -> Int): Int = NERtcEx.getInstance().action()

    companion object {
        @JvmField val instance = LiveManager()

        @JvmStatic fun getInstance(): LiveManager = instance

        fun createTaskInfo(taskId: String, url: String) = NERtcLiveStreamTaskInfo().apply {
            this.taskId = taskId
            this.url = url
        }

        /** A pushed picture the size of rect. */
        fun createLayout(rect: Rect, layoutTag: String?) = NERtcLiveStreamLayout().apply {
            width = rect.width()
            height = rect.height()
        }

        /** The anchor alone, at the anchor's place. */
        fun createTranscodingList(anchor: PushStreamParams) = arrayListOf(NERtcLiveStreamUserTranscoding().apply {
            uid = anchor.uid
            x = anchor.rect.left
            y = anchor.rect.top
            width = anchor.rect.width()
            height = anchor.rect.height()
        })
    }
}
