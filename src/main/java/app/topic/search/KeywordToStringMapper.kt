/*
 * Turns each emitted CharSequence into a String; any other input type makes the cast throw.
 */
package app.topic.search

class KeywordToStringMapper : io.reactivex.functions.Function<Any, String> {

    override fun apply(t: Any): String {
        return (t as CharSequence).toString()
    }

    companion object {
        val INSTANCE = KeywordToStringMapper()
    }
}
