package kit.core.function

/** Gives a value when asked; SeatTimer asks on a background thread. */
fun interface ValueSupplier {
    fun get(): Any
}
