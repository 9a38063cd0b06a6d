package core.callback

/** The result of a request: onSuccess with its value, or onError with what went wrong. */
interface RequestCallback<T> {
    fun onSuccess(result: T)

    fun onError(error: Throwable)
}
