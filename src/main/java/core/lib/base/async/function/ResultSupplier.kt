package core.lib.base.async.function

/** Work that gives a result, run by AsyncRunner off the main thread. */
fun interface ResultSupplier<T> {
    fun get(): T
}
