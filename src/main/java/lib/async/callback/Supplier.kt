package lib.async.callback

/** Gives a value when asked, or null when there is none. */
interface Supplier<T> {
    fun get(): T?
}
