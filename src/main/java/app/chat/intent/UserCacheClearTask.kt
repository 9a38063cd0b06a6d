/*
 * Drops the entry for one uid from the shared user info cache when run.
 */
package app.chat.intent

import app.data.user.UserInfoProvider as UserInfoDataProvider

class UserCacheClearTask(val uid: String) : Runnable {
    override fun run() {
        UserInfoDataProvider.getInstance().removeFromCache(uid)
    }
}
