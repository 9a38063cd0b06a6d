/*
 * Turns any start-live error into model.handleStartFailure(); the throwable itself is not passed
 * on.
 */
package com.obvovik.lanling.feature.live.vm

class StartLiveFailureHandler constructor(private val model: LiveRoomViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        model.handleStartFailure()
    }

}
