package app.prirolio.preview

import n1.b.e0.g

internal object ErrorLogConsumer : g<Any> {
    override fun accept(throwable: Any) {
        (throwable as Throwable).printStackTrace()
    }
}
