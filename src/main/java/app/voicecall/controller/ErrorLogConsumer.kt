/*
 * Prints the stack trace of an error; a value that is not a Throwable makes the cast throw.
 */
package app.voicecall.controller

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any> {
    override fun accept(error: Any?) {
        val throwable = error as Throwable
        throwable.printStackTrace()
    }
}
