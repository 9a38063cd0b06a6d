/*
 * Rx error consumer that casts its input to Throwable and prints the stack trace.
 */
package app.chat.listener2

import io.reactivex.functions.Consumer

internal object ErrorPrintConsumer : Consumer<Any> {
    override fun accept(throwable: Any) {
        (throwable as Throwable).printStackTrace()
    }

}
