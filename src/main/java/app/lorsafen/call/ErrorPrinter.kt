package app.lorsafen.call

import n1.b.e0.g

/**
 * Prints the stack trace of any error it receives; nothing else happens.
 */
object ErrorPrinter : g<Throwable> {
    override fun accept(obj: Throwable) {
        obj.printStackTrace()
    }
}
