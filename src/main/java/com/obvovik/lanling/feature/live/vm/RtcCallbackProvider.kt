/*
 * Each call returns a new RtcCallback built around this provider and its model.
 */
package com.obvovik.lanling.feature.live.vm

class RtcCallbackProvider(val model: LiveRoomViewModel) : () -> RtcCallback {
    override fun invoke(): RtcCallback {
        return RtcCallback(this)
    }
}
