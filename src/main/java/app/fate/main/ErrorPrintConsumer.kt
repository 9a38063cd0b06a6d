/*
 * Shared RxJava error consumer that prints every received throwable's stack trace.
 */
package app.fate.main

import io.reactivex.functions.Consumer

object ErrorPrintConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
