/*
 * Fetches and caches the user for the id held in trackMessage, so CallUserInfoAction can read it
 * from memory afterwards.
 */
package app.voicecall.controller

import app.data.user.UserInfoProvider as UserInfoDataProvider
import io.reactivex.functions.Action

class TrackRunnable(private val trackMessage: String) : Action {

    override fun run() {
        UserInfoDataProvider.getInstance().fetchAndCache(trackMessage)
    }
}
