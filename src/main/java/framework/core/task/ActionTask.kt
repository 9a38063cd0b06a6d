package framework.core.task

/** Runs action, then next; next runs even when action fails (its result is only prepared data). */
class ActionTask(private val action: () -> Any?, private val next: Runnable) : Runnable {
    override fun run() {
        runCatching(action)
        next.run()
    }
}
