package core.lib.base.async.function

/** Takes the result of AsyncRunner's work on the main thread. */
fun interface ResultConsumer<T> {
    fun accept(data: T)
}
