/*
 * Releases call resources, then sends the hangup with the given reason. The finally block makes
 * sure sendPositiveHangup runs even when the release is interrupted or throws; an
 * InterruptedException is printed, and any other exception propagates after the hangup is sent.
 */
package app.videocall.controller

class VideoCallTask(val presenter: VideoCallViewController, val reason: String) : Runnable {
    override fun run() {
        try {
            VideoCallViewController.releaseCallResources(presenter)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            VideoCallViewController.sendPositiveHangup(presenter, reason)
        }
    }
}
