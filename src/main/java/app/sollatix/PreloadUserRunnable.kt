/*
 * Asks UserInfoProvider to fetch the caller in SollatixAnswerDialog.callParams; the uid passed may
 * be null.
 */
package app.sollatix

import app.data.user.UserInfoProvider

object PreloadUserRunnable : Runnable {
    override fun run() {
        val uid = SollatixAnswerDialog.callParams?.fromUser?.uid
        UserInfoProvider.fetchUser(uid)
    }
}
