package app.family.handler

import n1.b.e0.g

object ThrowablePrinter : g<Throwable>{
    override fun accept(t: Throwable?) {
        // A null argument fails at the !! with NullPointerException instead of being skipped.
        t!!.printStackTrace()
    }
}
