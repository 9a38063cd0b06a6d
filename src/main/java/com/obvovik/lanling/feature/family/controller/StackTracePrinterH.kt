/*
 * RxJava error consumer that only prints the throwable's stack trace.
 */
package com.obvovik.lanling.feature.family.controller

import io.reactivex.functions.Consumer

object StackTracePrinterH : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
