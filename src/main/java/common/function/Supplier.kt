package common.function

/** Gives a value when asked (run off the main thread by AsyncTasks). */
fun interface Supplier<T> {
    fun get(): T
}
