/*
 * Rx error consumer that prints the stack trace and does not rethrow, so the error ends there.
 */
package app.videocall.controller

import io.reactivex.functions.Consumer

object ErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
