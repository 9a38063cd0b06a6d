/*
 * Shared Rx error consumer that prints each throwable's stack trace.
 */
package app.family.handler

import io.reactivex.functions.Consumer as g

object ThrowablePrinter : g<Throwable>{
    override fun accept(t: Throwable?) {
        // A null throwable throws NullPointerException here.
        t!!.printStackTrace()
    }
}
