/*
 * Returns the cached user for presenter.remoteUid as read at call time, or null when it is not in
 * memory.
 */
package app.videocall.controller

import app.data.user.UserInfoProvider as UserInfoDataProvider
import com.obvovik.base.model.User
import lib.async.callback.Supplier

class UserInfoSupplier(val presenter: VideoCallViewController) : Supplier<User> {
    override fun get(): User? {
        return UserInfoDataProvider.getInstance().fetchFromMemory(presenter.remoteUid)
    }

}
