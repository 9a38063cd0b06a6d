/*
 * Passes the open info to the model and falls back to the start-failure path when handleOpenInfo
 * returns false.
 */
package com.obvovik.lanling.feature.live.vm

import com.obvovik.lanling.event.live.LiveOpenInfo

class StartLiveSuccessHandler constructor(private val model: LiveRoomViewModel) : (LiveOpenInfo) -> Unit {
    override fun invoke(data: LiveOpenInfo) {
        if (!model.handleOpenInfo(data)) {
            model.handleStartFailure()
        }
    }
}
