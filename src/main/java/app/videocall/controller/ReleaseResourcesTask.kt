package app.videocall.controller

import core.lib.base.async.function.ResultSupplier

/** Off the main thread: releases the call's camera session before the screen ends. */
class ReleaseResourcesTask<T>(val presenter: VideoCallViewController) : ResultSupplier<T?> {
    override fun get(): T? {
        VideoCallViewController.releaseCallResources(presenter)
        return null
    }
}
