package core.util.log

/**
 * One entry for the app's log clients: a name, its parameters, and the time each named step took
 * (from begin(step) to end(step), in milliseconds, kept as a parameter under the step's name).
 */
class AppLogEvent(val name: String) {
    val params: MutableMap<String, Any?> = LinkedHashMap()
    private val started: MutableMap<String, Long> = HashMap()

    fun put(key: String, value: Any?): AppLogEvent {
        params[key] = value
        return this
    }

    fun addParam(key: String, value: Any?): AppLogEvent = put(key, value)

    fun a(key: String, value: Any?): AppLogEvent = put(key, value)

    fun addExtra(key: String, value: Any?): AppLogEvent = put(key, value)

    fun putData(key: String, value: Any?): AppLogEvent = put(key, value)

    fun begin(step: String) {
        started[step] = System.currentTimeMillis()
    }

    fun end(step: String) {
        val start = started.remove(step) ?: return
        params[step] = System.currentTimeMillis() - start
    }

    companion object {
        /** Properties sent with every event. */
        @JvmField val linkProperties: MutableMap<String, Any?> = LinkedHashMap()
    }
}
