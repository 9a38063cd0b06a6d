package app.videocall.controller

import app.data.user.UserInfoProvider
import core.lib.base.async.function.ResultConsumer
import core.lib.base.async.function.ResultSupplier
import core.lib.base.async.runner.AsyncRunner

/**
 * Once the call's resources are released: the peer is looked up (the cached user, else the
 * server's) and DisconnectConsumer ends the screen and shows what follows the call.
 */
class FinishCallCallback<T>(val presenter: VideoCallViewController) : ResultConsumer<T?> {
    override fun accept(data: T?) {
        AsyncRunner.run(ResultSupplier { UserInfoSupplier(presenter).get() ?: UserInfoProvider.fetchUser(presenter.remoteUid) },
            ResultConsumer { DisconnectConsumer(presenter).accept(it) })
    }
}
