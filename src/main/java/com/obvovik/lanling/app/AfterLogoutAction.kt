package com.obvovik.lanling.app

/** The session of the account `uid` is dropped (AppHelper.afterLogout); run off the main thread. */
class AfterLogoutAction(private val uid: String?) : Runnable {
    override fun run() = AppHelper.afterLogout(uid)
}
