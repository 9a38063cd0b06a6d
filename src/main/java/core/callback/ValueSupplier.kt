package core.callback

/** A value got on demand (the chat presenter's loaders answer whether the chat is ready). */
interface ValueSupplier {
    fun get(): Any?
}
