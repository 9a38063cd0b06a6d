/*
 * Single lazily created anchor room; the synchronized lazy builds only one instance across
 * threads, and init registers an RtcCallbackStub with rtcCallback.
 */
package com.obvovik.lanling.live

import d.a.a.rtc.RtcCallbackStub
import d.a.a.rtc.StudioLiveRoom
import kotlin.LazyThreadSafetyMode

class RTCAnchorLiveRoomImpl private constructor() : StudioLiveRoom() {

    init {
        rtcCallback.addCallback(RtcCallbackStub())
    }

    companion object {
        val instance: RTCAnchorLiveRoomImpl by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RTCAnchorLiveRoomImpl() }
    }
}
