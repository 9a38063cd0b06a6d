/*
 * Prints each error's stack trace. The value must be a Throwable.
 */
package app.chat.presenter

import io.reactivex.functions.Consumer

object PrintStackTraceConsumer : Consumer<Any> {
    override fun accept(error: Any) {
        (error as Throwable).printStackTrace()
    }
}
