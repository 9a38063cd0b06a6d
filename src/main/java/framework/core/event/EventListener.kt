package framework.core.event

/** Told of one event with its value. */
interface EventListener {
    fun onEvent(value: Any)
}
