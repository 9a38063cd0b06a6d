/*
 * Error consumer that takes a nullable throwable, prints its stack trace when present and ignores
 * null.
 */
package app.videocall.controller

import io.reactivex.functions.Consumer

object NullCheckedErrorPrinter : Consumer<Throwable?> {
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}
