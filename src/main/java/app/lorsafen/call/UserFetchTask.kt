/*
 * Runs the user provider's fetch for one uid as an Rx Action.
 */
package app.lorsafen.call

import io.reactivex.functions.Action
import app.data.user.UserInfoProvider as UserInfoDataProvider

class UserFetchTask(private val uid: String) : Action {
    override fun run() {
        UserInfoDataProvider.getInstance().fetchUser(uid)
    }
}
