/*
 * Returns the presenter's current peer from the user cache, or null if that peer is not cached;
 * peerFuid is read again on every call.
 */
package app.lorsafen.call

import app.data.user.UserInfoProvider as UserInfoDataProvider
import app.core.callback.ValueSupplier
import com.obvovik.base.model.User

class UserCacheSupplier<T : User>(private val presenter: LorsaFenCallViewController) : ValueSupplier<User?> {
    override fun get(): User? {
        return UserInfoDataProvider.getInstance().getCachedUser(presenter.peerFuid)
    }
}
