package app.topic.search

class ErrorLogConsumer : n1.b.e0.g<Throwable> {

    /**
     * An error still ends the keyword stream; here it is only printed.
     */
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }

    companion object {
        val INSTANCE = ErrorLogConsumer()
    }
}
