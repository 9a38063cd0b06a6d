package core.common.callback

/** Told the result of a task, or why it failed. */
interface Callback<T> {
    fun onSuccess(result: T)

    fun onFailure(exception: Exception)
}
