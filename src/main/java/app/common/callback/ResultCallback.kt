package app.common.callback

/** Takes the result of a request, or why it failed. */
interface ResultCallback<T> {
    fun onSuccess(result: T)
    fun onError(e: Throwable)
}
