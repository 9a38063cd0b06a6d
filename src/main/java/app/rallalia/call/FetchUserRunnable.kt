/*
 * Rx Action that asks the user info provider to load one user from the server;
 * CallPermissionConsumer runs it as the body of a Completable.
 */
package app.rallalia.call

import app.data.user.UserInfoProvider as UserInfoDataProvider
import io.reactivex.functions.Action

class FetchUserRunnable(private val uid: String) : Action {
    override fun run() {
        UserInfoDataProvider.getInstance().fetchFromServer(uid)
    }
}
