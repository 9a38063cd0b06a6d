package callback

/** Takes the result of an outside SDK's call: a code and its message. */
interface ResultCallback {
    fun onResult(code: Int, result: String)
}
