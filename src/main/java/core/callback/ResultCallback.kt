package core.callback

/** The outcome of a request whose result the receiver casts itself: onSuccess with it, or onError. */
interface ResultCallback {
    fun onSuccess(result: Any)

    fun onError(e: Throwable)
}
