package lib.async.callback

/** Takes a user once it is known. */
interface UserConsumer<T> {
    fun accept(user: T)
}
