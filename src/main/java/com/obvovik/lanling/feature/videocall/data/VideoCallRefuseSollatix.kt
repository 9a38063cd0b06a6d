package com.obvovik.lanling.feature.videocall.data

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine that reports a refused sollatix call (refuseSollatix), as the dialogs launch it. */
class VideoCallRefuseSollatix(completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refuseSollatix()
}
