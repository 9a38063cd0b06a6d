/*
 * Clears the provider's cached info for the uid fixed at construction.
 */
package app.videocall.controller

import app.data.user.UserInfoProvider as UserInfoDataProvider
import io.reactivex.functions.Action

class UserCacheClearAction(val uid: String) : Action {
    override fun run() {
        UserInfoDataProvider.getInstance().clearCache(uid)
    }

}
