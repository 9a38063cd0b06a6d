package base.common.util.net.callback

/** The outcome of an asynchronous task: its result, or the error that ended it. */
interface ResultCallback<in T> {
    fun onSuccess(result: T)

    fun onError(e: Throwable)
}
