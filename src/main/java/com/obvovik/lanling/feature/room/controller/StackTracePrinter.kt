/*
 * RxJava error consumer that prints the stack trace of each error it receives.
 */
package com.obvovik.lanling.feature.room.controller

import io.reactivex.functions.Consumer

internal object StackTracePrinter : Consumer<Any> {
    /**
     * The argument is cast to Throwable, so a value of any other type throws ClassCastException
     * instead of printing.
     */
    override fun accept(error: Any) {
        (error as Throwable).printStackTrace()
    }
}
