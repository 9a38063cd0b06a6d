/*
 * Prints a non-null error's stack trace and ignores null; FaceDetectListener uses it as the face
 * detect timer's error handler.
 */
package app.videocall.controller

import io.reactivex.functions.Consumer

object SafeErrorPrinter : Consumer<Throwable?> {
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}
