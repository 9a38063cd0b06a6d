package app.lorsafen.call

import app.base.user.UserInfoDataProvider
import io.reactivex.functions.Action

class UserFetchTask(private val uid: String) : Action {
    /**
     * Fetches the user for uid when run; nothing is returned.
     */
    override fun run() {
        UserInfoDataProvider.getInstance().fetchUser(uid)
    }
}
