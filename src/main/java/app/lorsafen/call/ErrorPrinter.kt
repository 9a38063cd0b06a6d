/*
 * Prints the stack trace of any Throwable handed to it.
 */
package app.lorsafen.call

import io.reactivex.functions.Consumer as g

object ErrorPrinter : g<Throwable> {
    override fun accept(obj: Throwable) {
        obj.printStackTrace()
    }
}
