package base.lib.core.util.task

import core.task.TaskExecutor

/** Runs work on the calling (worker) thread, then its follow-up on the main thread. */
class BackgroundThenUiTask(private val work: () -> Unit, private val then: Runnable) : Runnable {
    override fun run() {
        work()
        TaskExecutor.runOnUiThread(then)
    }
}
