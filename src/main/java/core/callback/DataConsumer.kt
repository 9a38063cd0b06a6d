package core.callback

/** Takes a request's data, which the receiver casts itself. */
interface DataConsumer {
    fun accept(jsonData: Any)
}
