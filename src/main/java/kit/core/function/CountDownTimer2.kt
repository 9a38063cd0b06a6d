package kit.core.function

/** Takes the value a ValueSupplier gave; SeatTimer hands it on the main thread. */
fun interface CountDownTimer2 {
    fun accept(o: Any?)
}
