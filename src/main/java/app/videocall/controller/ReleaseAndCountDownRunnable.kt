/*
 * Releases the session client before counting down the latch, so a thread awaiting the latch
 * resumes only after release() has returned.
 */
package app.videocall.controller

import lib.av.CallSessionClient
import java.util.concurrent.CountDownLatch

class ReleaseAndCountDownRunnable(
    val resource: CallSessionClient,
    val latch: CountDownLatch
) : Runnable {
    override fun run() {
        resource.release()
        latch.countDown()
    }
}
