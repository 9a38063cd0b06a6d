package app.topic.search

class KeywordToStringMapper : n1.b.e0.i<Any, String> {

    override fun apply(t: Any): String {
        // Hands a String copy downstream. Input that is not a CharSequence throws
        // ClassCastException.
        return (t as CharSequence).toString()
    }

    companion object {
        val INSTANCE = KeywordToStringMapper()
    }
}
