package sdk.callback

/** The outcome of a login attempt. */
interface LoginCallback {
    fun onError(e: Throwable)

    fun onSuccess()
}
