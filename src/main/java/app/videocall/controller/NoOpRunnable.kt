/*
 * Runnable with an empty body; CallErrorCallback posts it to the UI thread, so that post has no
 * visible effect.
 */
package app.videocall.controller

object NoOpRunnable : Runnable {
    override fun run() {
        //do nothing
    }
}
