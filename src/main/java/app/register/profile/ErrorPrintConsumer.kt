/*
 * RxJava error consumer that only prints the stack trace of each throwable.
 */
package app.register.profile

import io.reactivex.functions.Consumer

object ErrorPrintConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
