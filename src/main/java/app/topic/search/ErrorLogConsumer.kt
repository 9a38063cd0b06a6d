/*
 * An Rx error consumer that prints each throwable's stack trace; INSTANCE is one shared instance.
 */
package app.topic.search

class ErrorLogConsumer : io.reactivex.functions.Consumer<Throwable> {

    override fun accept(e: Throwable) {
        e.printStackTrace()
    }

    companion object {
        val INSTANCE = ErrorLogConsumer()
    }
}
