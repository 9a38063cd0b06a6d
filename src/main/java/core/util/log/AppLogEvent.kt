package core.util.log

/**
 * A named analytics event with its parameters; the app's log clients take it.
 */
class AppLogEvent(val name: String) {
    val params = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): AppLogEvent {
        params[key] = value
        return this
    }
}
