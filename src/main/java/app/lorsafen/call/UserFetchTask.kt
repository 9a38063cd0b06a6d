package app.lorsafen.call

import app.data.user.UserInfoProvider as UserInfoDataProvider
import n1.b.e0.a_2

class UserFetchTask(private val uid: String) : a_2 {
    /**
     * Fetches the user for uid when run; nothing is returned.
     */
    override fun run() {
        UserInfoDataProvider.getInstance().fetchUser(uid)
    }
}
