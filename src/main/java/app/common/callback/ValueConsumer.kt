package app.common.callback

/** Takes a value handed on when it is ready. */
interface ValueConsumer<T> {
    fun accept(item: T)
}
