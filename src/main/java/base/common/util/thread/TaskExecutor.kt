package base.common.util.thread

/**
 * The call engine's executor (CallManager): hands work on to the main thread, where the call
 * pages' handlers of the server's call messages change their views.
 */
object TaskExecutor {
    @JvmStatic fun execute(task: Runnable) = core.task.TaskExecutor.post(task)
}
