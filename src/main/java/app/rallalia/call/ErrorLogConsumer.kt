/*
 * One shared error handler for Rx subscriptions; it prints the stack trace of the Throwable it is
 * given.
 */
package app.rallalia.call

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Any> {

    override fun accept(e: Any?) {
        (e as Throwable).printStackTrace()
    }

}
