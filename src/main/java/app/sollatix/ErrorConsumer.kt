package app.sollatix

import n1.b.e0.g

object ErrorConsumer : g<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // The error is only printed. A null throwable does nothing.
        throwable?.printStackTrace()
    }
}
