/*
 * Error consumer that prints the stack trace of a non-null throwable and ignores null.
 */
package app.sollatix

import io.reactivex.functions.Consumer as g

object ErrorConsumer : g<Throwable?> {
    override fun accept(throwable: Throwable?) {
        throwable?.printStackTrace()
    }
}
