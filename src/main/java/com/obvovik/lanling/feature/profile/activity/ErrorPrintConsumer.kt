/*
 * RxJava consumer that treats each value as a Throwable and prints its stack trace, with a type
 * code fixed at construction. The companion holds three shared instances for codes 0, 1 and 2, and
 * all three take the same printing path.
 */
package com.obvovik.lanling.feature.profile.activity

import io.reactivex.functions.Consumer as g

internal class ErrorPrintConsumer<T>(private val type: Int) : g<T> {
    override fun accept(t: T) {
        when(type) {
            0 -> (t as Throwable).printStackTrace()
            1 -> (t as Throwable).printStackTrace()
            2 -> (t as Throwable).printStackTrace()
            else -> throw NullPointerException()
        }
    }

    companion object {
        val ERROR_PRINTER_A: ErrorPrintConsumer<Any> = ErrorPrintConsumer(0)
        val ERROR_PRINTER_B: ErrorPrintConsumer<Any> = ErrorPrintConsumer(1)
        val ERROR_PRINTER_C: ErrorPrintConsumer<Any> = ErrorPrintConsumer(2)
    }
}
