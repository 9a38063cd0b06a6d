/*
 * Error handler for the SVGA load subscription; it prints the throwable's stack trace and nothing
 * else.
 */
package app.prirolio.preview

import io.reactivex.functions.Consumer as g

internal object ErrorLogConsumer : g<Any> {
    override fun accept(throwable: Any) {
        (throwable as Throwable).printStackTrace()
    }
}
