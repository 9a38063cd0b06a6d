package app.base.user.cache

import app.data.user.UserInfoProvider

/** Fetches the profiles of the senders a chat's list is about to show. */
object UserInfoPreloader {
    @JvmStatic
    fun preload(uids: Collection<String?>) = UserInfoProvider.loadUsers(uids)
}
