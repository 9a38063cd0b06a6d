package app.rallalia.call

import app.base.user.UserInfoDataProvider
import io.reactivex.functions.Action

class FetchUserRunnable(private val uid: String) : Action {
    /**
     * Runs inside Completable.fromAction, so an exception thrown here becomes the Completable's
     * error.
     */
    override fun run() {
        UserInfoDataProvider.getInstance().fetchFromServer(uid)
    }
}
